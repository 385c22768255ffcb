/*
 * Adapts a list of plain strings to list-dialog rows, each row showing one string in its
 * textview_nombre view. Rows are inflated once and then recycled: the holder with the looked-up
 * TextView is stored as the row's tag, so a recycled row skips findViewById.
 */
package com.prilerix.procedimientos2.Adaptadores;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.prilerix.procedimientos2.R;

import java.util.ArrayList;

public class AdaptadorListDialogCodigo extends ArrayAdapter<String> {

    private ArrayList<String> listaCodigos = null;
    Context context;
    private int layoutResourceID;

    public AdaptadorListDialogCodigo(Context context, int layoutResourceID, ArrayList<String> listaCodigos) {
        super(context, layoutResourceID, listaCodigos);
        this.context = context;
        this.layoutResourceID = layoutResourceID;
        this.listaCodigos = listaCodigos;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View row = convertView;
        HolderCodigo holder = new HolderCodigo();

        // The context must be an Activity, since it is cast to reach the inflater; any other
        // Context throws ClassCastException here.
        LayoutInflater inflater = ((Activity) context).getLayoutInflater();
        if (row == null) {
            row = inflater.inflate(layoutResourceID, parent, false);

            holder.textViewNombre = row.findViewById(R.id.textview_nombre);

            row.setTag(holder);
        } else {
            // A recycled row already carries the holder set when it was inflated, so the new
            // holder created above is replaced.
            holder = (HolderCodigo) row.getTag();
        }

        String content = listaCodigos.get(position);

        holder.textViewNombre.setText(content);

        return row;
    }

    static class HolderCodigo {
        TextView textViewNombre;
    }
}
