package com.prilerix.procedimientos2.Fragments;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.prilerix.procedimientos2.Adaptadores.AdaptadorListViewCodigo;
import com.prilerix.procedimientos2.MainActivity;
import com.prilerix.procedimientos2.Menus.accesoAFlies.FileCodigos;
import com.prilerix.procedimientos2.Pojos.Codigo;
import com.prilerix.procedimientos2.R;

import java.util.ArrayList;

public class CodigosFragment extends Fragment {
    /**
     * Set in onCreateView. The static methods below fail with NullPointerException if called
     * before then.
     */
    private static ListView listViewCodigos;
    // Última lista mostrada con setAdaptador: la búsqueda filtra sobre ella
    private static ArrayList<Codigo> codigosMostrados = new ArrayList<>();

    public static CodigosFragment newInstance() {
        return new CodigosFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_codigos, container, false);
        listViewCodigos = rootView.findViewById(R.id.listViewCodigos);

        //Cargamos los códigos del último menú elegido o el fichero entero
        setAdaptador(RellenarCodigos(MainActivity.getContext().parentCodigos, MainActivity.getContext().linkCodigos));
        return rootView;
    }

    /**
     * Returns the entries under the heading named link, up to the next heading of its level or a
     * higher one, coloured by tipo. With fichero, the heading is looked for after the heading named
     * fichero (two subchapters may share a name). An empty link gives the whole file.
     */
    public static ArrayList<Codigo> RellenarCodigos(String fichero, String link) {
        ArrayList<Codigo> todos = new FileCodigos(MainActivity.getContext()).getCodigos();
        ArrayList<Codigo> codigos = new ArrayList<>();

        // Un link vacío es el fichero entero: se empieza antes de la primera línea y ningún nivel corta
        int inicio = -1, nivel = 0;
        if (!"".equals(link)) {
            inicio = BuscarCabecera(todos, link, BuscarCabecera(todos, fichero, -1));
            if (inicio < 0)
                return codigos;
            nivel = todos.get(inicio).getTipo();
        }

        for (int i = inicio + 1; i < todos.size() && todos.get(i).getTipo() > nivel; i++)
            codigos.add(Colorear(todos.get(i)));
        return codigos;
    }

    // Índice de la primera cabecera (tipo 1-4) llamada nombre después del índice desde; -1 si no está
    private static int BuscarCabecera(ArrayList<Codigo> todos, String nombre, int desde) {
        for (int i = desde + 1; i < todos.size(); i++) {
            if (todos.get(i).getTipo() <= 4 && todos.get(i).getNombre().equals(nombre))
                return i;
        }
        return -1;
    }

    private static Codigo Colorear(Codigo codigo) {
        switch (codigo.getTipo()) {
            case 5: return new Codigo(5, codigo.getCodigo(), codigo.getNombre(), Color.WHITE, Color.DKGRAY);
            case 6: return new Codigo(6, codigo.getCodigo(), codigo.getNombre(), Color.LTGRAY, Color.DKGRAY);
            default: return new Codigo(codigo.getTipo(), codigo.getCodigo(), codigo.getNombre(), Color.rgb(0x37, 0x47, 0x4F), Color.WHITE);
        }
    }

    public static void setAdaptador(ArrayList<Codigo> codigos) {
        codigosMostrados = codigos;
        listViewCodigos.setAdapter(new AdaptadorListViewCodigo(MainActivity.getContext(), R.layout.fila_codigo, codigos));
    }

    /**
     * Shows the codes of the last list set whose code or name holds texto, ignoring case. An empty
     * texto shows that list whole again.
     */
    public static void BuscarCodigos(String texto) {
        ArrayList<Codigo> encontrados = new ArrayList<>();
        String buscado = texto.toLowerCase();
        for (Codigo codigo : codigosMostrados) {
            if (codigo.getTipo() == 5 && (codigo.getCodigo().toLowerCase().contains(buscado) || codigo.getNombre().toLowerCase().contains(buscado)))
                encontrados.add(codigo);
        }
        listViewCodigos.setAdapter(new AdaptadorListViewCodigo(MainActivity.getContext(), R.layout.fila_codigo, "".equals(texto) ? codigosMostrados : encontrados));
    }
}
