/*
 * Shows vademecum pages in a WebView built like the procedures view: links load in place, PDF
 * links go to an external app through a chooser, and a swipe reloads the page. Unlike that view,
 * its fields are private, the start page is always "vademecum" fetched from a fixed web address,
 * and zoom settings are fixed at setup. CargarFichero and BuscarTextoWeb are static and need
 * onActivityCreated to have run.
 */
package com.prilerix.procedimientos2.Fragments;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.prilerix.procedimientos2.C;
import com.prilerix.procedimientos2.R;

public class VademecumFragment extends Fragment {
    /**
     * Private, so only this class's static methods reach them; both are set in onActivityCreated.
     */
    private static WebView miWebViewVademecum;
    private static SwipeRefreshLayout swipeRefreshLayout;

    public static VademecumFragment newInstance() {
        return new VademecumFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_vademecum, container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        miWebViewVademecum = getView().findViewById(R.id.WebViewVademecum);
        miWebViewVademecum.getSettings().setJavaScriptEnabled(true);
        // Set once here, unlike the procedures view, which changes zoom settings on each touch.
        miWebViewVademecum.getSettings().setSupportZoom(true);
        miWebViewVademecum.getSettings().setBuiltInZoomControls(false);

        //permite al visor hacer su trabajo y no abrir el navegador por defecto
        miWebViewVademecum.setWebViewClient(new WebViewClient() {
            // Returning true keeps control in the app: non-PDF URLs load here, and PDF URLs go to
            // a chooser without a prefix, with any failure swallowed.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                //Si es pdf lo abre con un lector externo sino lo abre en el visor normal
                if (url.toLowerCase().endsWith(".pdf")) {
                    Intent lTarget = new Intent(Intent.ACTION_VIEW);
                    lTarget.setDataAndType(Uri.parse(url),"application/pdf");

                    try {
                        Intent intent = Intent.createChooser(lTarget, "abrir archivo");
                        miWebViewVademecum.getContext().startActivity(intent);
                    } catch (Exception e) {
                    }
                } else {
                    miWebViewVademecum.loadUrl(url);
                }
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            // Clears the refresh spinner when any load finishes.
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                swipeRefreshLayout.setRefreshing(false);
            }

            // A certificate error cancels the load.
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                handler.cancel();
                super.onReceivedSslError(view, handler, error);
            }
        });

        //Cargamos el fichero inicial
        CargarFichero("vademecum");


        //implementamos listener para refresh
        swipeRefreshLayout =  getView().findViewById(R.id.swipeRefreshVademecum);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                miWebViewVademecum.reload();
            }
        });
        super.onActivityCreated(savedInstanceState);
    }

    //Para cargar el fichero correspondiente en el visor
    public static void CargarFichero(String fichero) {
        // Example: "vademecum" loads the fixed base address plus "vademecum.htm", while "Guia.PDF"
        // matches without regard to case and opens through AbrirPDF. Non-PDF names must leave out
        // ".htm", because it is always appended.
        if (fichero.toLowerCase().endsWith(".pdf")) {
            //Pdf lo abre con un lector externo si lo tiene
            AbrirPDF(fichero);
        } else {
            //Web de madrid
            String unescapedText = "https://www.madrid.es/ficheros/SAMUR/data/" + fichero + ".htm";
            miWebViewVademecum.loadUrl(unescapedText);
        }
    }

    //Para abrir los pdfs con el visor externo
    public static void AbrirPDF(String fichero) {
        // PDFs use C.ANEXOSVADEMECUM, a different prefix from the fixed address CargarFichero uses
        // for pages.
        String unescapedText = C.ANEXOSVADEMECUM + fichero;
        Intent lTarget = new Intent(Intent.ACTION_VIEW);
        lTarget.setDataAndType(Uri.parse(unescapedText),"application/pdf");

        try {
            Intent intent = Intent.createChooser(lTarget, "abrir archivo");
            miWebViewVademecum.getContext().startActivity(intent);
        } catch (Exception e) {
        }
    }

    public static void BuscarTextoWeb(String texto){
        // Throws if called before onActivityCreated has set the WebView; matches are highlighted
        // asynchronously.
        miWebViewVademecum.findAllAsync(texto);
    }
}
