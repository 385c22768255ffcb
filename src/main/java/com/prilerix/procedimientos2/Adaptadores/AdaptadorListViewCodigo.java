/*
 * Renders Codigo items as list rows with a code column and a name column, coloured from each
 * item's own background and text colours. Rows are recycled through a holder kept in the row's
 * tag, so each call resets text, visibility and typeface instead of relying on the row's previous
 * state. Styling runs in order: white text hides the code and bolds the name, an empty code or a
 * name containing "BOLD" bolds both, and then the "BOLD" marker is stripped from the displayed
 * name.
 */
package com.prilerix.procedimientos2.Adaptadores;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.prilerix.procedimientos2.Pojos.Codigo;
import com.prilerix.procedimientos2.R;

import java.util.ArrayList;

public class AdaptadorListViewCodigo extends ArrayAdapter<Codigo> {

    private ArrayList<Codigo> listaCodigos = null;
    Context context;
    private int layoutResourceID;

    public AdaptadorListViewCodigo(Context context, int layoutResourceID, ArrayList<Codigo> listaCodigos) {
        super(context, layoutResourceID, listaCodigos);
        this.context = context;
        this.layoutResourceID = layoutResourceID;
        this.listaCodigos = listaCodigos;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View row = convertView;
        HolderCodigo holder = new HolderCodigo();

        LayoutInflater inflater = ((Activity) context).getLayoutInflater();
        if (row == null) {
            row = inflater.inflate(layoutResourceID, parent, false);

            holder.textViewCodigo = row.findViewById(R.id.textview_codigo);
            holder.textViewNombre = row.findViewById(R.id.textview_nombre);

            row.setTag(holder);
        } else {
            holder = (HolderCodigo) row.getTag();
        }

        Codigo content = listaCodigos.get(position);

        holder.textViewNombre.setText(content.getNombre());
        // Only items of tipo 5 show their code; any other tipo clears the column, so a recycled
        // row keeps no stale code.
        if (content.getTipo() == 5)
        {
            holder.textViewCodigo.setText(content.getCodigo());
        }else
        {
            holder.textViewCodigo.setText("");
        }

        row.setBackgroundColor(content.getColorFondo());
        holder.textViewCodigo.setTextColor(content.getColorTexto());
        holder.textViewNombre.setTextColor(content.getColorTexto());
        if (content.getColorTexto()==Color.WHITE)
        {
            holder.textViewCodigo.setVisibility(View.INVISIBLE);
            holder.textViewNombre.setTypeface(null,Typeface.BOLD);
        }else
        {
            holder.textViewCodigo.setVisibility(View.VISIBLE);
            holder.textViewCodigo.setTypeface(null,Typeface.NORMAL);
            holder.textViewNombre.setTypeface(null,Typeface.NORMAL);
        }
        // This check runs after the colour branch, so it can turn bold back on for non-white rows
        // that were just set to normal.
        if ("".equals(content.getCodigo())||content.getNombre().contains("BOLD"))
        {
            holder.textViewCodigo.setTypeface(null, Typeface.BOLD);
            holder.textViewNombre.setTypeface(null,Typeface.BOLD);
        }
        if (content.getNombre().contains("BOLD"))
        {
            // The shown name is the text after the first "BOLD". For example, "BOLDUrgencias"
            // splits into "" and "Urgencias", so the row shows "Urgencias".
            String[] aux = content.getNombre().split("BOLD");
            holder.textViewNombre.setText(aux[1]);
        }

        return row;
    }

    static class HolderCodigo {
        TextView textViewCodigo;
        TextView textViewNombre;
    }
}
