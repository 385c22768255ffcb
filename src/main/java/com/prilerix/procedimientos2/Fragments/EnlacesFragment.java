package com.prilerix.procedimientos2.Fragments;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.prilerix.procedimientos2.R;

/**
 * The links tab has no content of its own: its drawer entries open their pages in the browser.
 */
public class EnlacesFragment extends Fragment {

    public static EnlacesFragment newInstance() {
        return new EnlacesFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_enlaces, container, false);
    }

    //Abre la web en el navegador externo
    public static void AbrirExterno(Context context, String url) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
