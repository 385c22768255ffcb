/*
 * Tests the codes tab. It checks that drawer leaves fill the list with their block, that the
 * search box filters the shown list, that the floating button lists the code blocks and shows the
 * chosen one, and that recreation keeps the list. It also checks how RellenarCodigos colours rows
 * and how it treats empty or unknown links. lista reads the rows back through the list's adapter,
 * so every expected list depends on the codes data the app loads.
 */
package com.prilerix.procedimientos2;

import static org.junit.Assert.*;

import android.graphics.Color;
import android.widget.ListAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import com.prilerix.procedimientos2.Fragments.CodigosFragment;
import com.prilerix.procedimientos2.Menus.accesoAFlies.FileCodigos;
import com.prilerix.procedimientos2.Pojos.Codigo;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CodigosTest extends PruebaBase {

    /** The codes of the tab's list, and the titles of its headings as "#title". */
    static List<String> lista(MainActivity actividad) {
        // Reads whichever adapter was set last, by setAdaptador or by a search, so the result
        // reflects filtering too.
        ListAdapter adaptador = ((ListView) actividad.findViewById(R.id.listViewCodigos)).getAdapter();
        List<String> filas = new ArrayList<>();
        for (int i = 0; i < adaptador.getCount(); i++) {
            Codigo codigo = (Codigo) adaptador.getItem(i);
            // Only tipo 5 rows are codes. Every other row, heading or subgroup, is written as its
            // name with a leading #, so that QRV and #Claves de radio can be told apart.
            filas.add(codigo.getTipo() == 5 ? codigo.getCodigo() : "#" + codigo.getNombre());
        }
        return filas;
    }

    @Test
    public void unaHojaDelMenuLlenaLaListaConSusCodigos() {
        MainActivity actividad = enPestaña(1);
        assertTrue(textosMenu(actividad).containsAll(Arrays.asList("Claves", "Patologías", "Bases")));

        pulsarEnMenu(actividad, "Claves");
        // Claves is a level-1 heading, and RellenarCodigos takes the lines after it while their
        // tipo is above 1. That brings in the tipo 4 block title, its codes and the Situación
        // subgroup, up to the next level-1 heading.
        assertEquals(Arrays.asList("#Claves de radio", "QRV", "QRX", "#Situación", "10-1", "10-2"), lista(actividad));
    }

    @Test
    public void unSubcapituloTomaLosCodigosDeSuCapitulo() {
        MainActivity actividad = enPestaña(1);
        pulsarEnMenu(actividad, "Patologías", "Pediatría", "Traumatología");
        // Two subchapters share the name Traumatología; getting the pediatric block shows that the
        // heading search started after the parent heading and not at the first match in the file.
        assertEquals(Arrays.asList("#Traumatología pediátrica", "P01", "P02"), lista(actividad));
    }

    @Test
    public void laBusquedaFiltraLosCodigosYVaciaDevuelveLaLista() {
        MainActivity actividad = enPestaña(1);
        pulsarEnMenu(actividad, "Claves");

        // qr matches QRV and QRX by their codes, and recib matches only 10-1, by its name. Search
        // results keep only tipo 5 rows, so the headings drop out.
        actividad.searchView.setQuery("qr", false);
        assertEquals(Arrays.asList("QRV", "QRX"), lista(actividad));
        actividad.searchView.setQuery("recib", false);
        assertEquals(Arrays.asList("10-1"), lista(actividad));
        // An empty query restores the whole six-row Claves list, headings included.
        actividad.searchView.setQuery("", false);
        assertEquals(6, lista(actividad).size());
    }

    @Test
    public void elBotonFlotanteListaLosBloquesYMuestraElElegido() {
        MainActivity actividad = enPestaña(1);
        // The floating action button opens a dialog listing the titles of the code blocks.
        actividad.fab.performClick();
        idle();

        ListView bloques = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        List<String> titulos = new ArrayList<>();
        for (int i = 0; i < bloques.getAdapter().getCount(); i++)
            titulos.add((String) bloques.getAdapter().getItem(i));
        assertEquals(Arrays.asList("Claves de radio", "Códigos de cardiología", "Traumatología de adultos",
                "Traumatología pediátrica", "Bases SAMUR"), titulos);

        // Position 1 is Códigos de cardiología, and the list then shows only C01 and C02, with no
        // heading row.
        bloques.performItemClick(null, 1, 1);
        idle();
        assertEquals(Arrays.asList("C01", "C02"), lista(actividad));
    }

    @Test
    public void alRecrearseMuestraLaMismaLista() {
        ActivityController<MainActivity> controlador = arrancar(null);
        // The tab is switched on the controller's activity rather than through enPestaña, because
        // the test needs the controller to recreate that activity.
        controlador.get().viewPager.setCurrentItem(1, false);
        idle();
        pulsarEnMenu(controlador.get(), "Patologías", "Pediatría", "Traumatología");

        controlador.recreate();
        idle();

        assertEquals(1, controlador.get().viewPager.getCurrentItem());
        assertEquals(Arrays.asList("#Traumatología pediátrica", "P01", "P02"), lista(controlador.get()));
    }

    @Test
    public void rellenarCodigosColoreaPorTipoYSinEnlaceDaElFicheroEntero() {
        // Called with no tab, enPestaña only starts the activity, which MainActivity.getContext
        // needs before RellenarCodigos can read the codes.
        enPestaña();
        // With a null fichero, BuscarCabecera finds no heading, because equals(null) is false, and
        // returns -1, so the search for Claves starts at index 0.
        List<Codigo> claves = CodigosFragment.RellenarCodigos(null, "Claves");
        // Index 0 is the tipo 4 block title, index 1 a tipo 5 code and index 3 the tipo 6
        // Situación subgroup, as in the first test's list.
        Codigo cabecera = claves.get(0), codigo = claves.get(1), subgrupo = claves.get(3);
        // Colorear gives headings white text on a dark background, codes dark grey on white, and
        // subgroups dark grey on light grey. These inequalities check that without fixing the
        // exact heading colour.
        assertEquals(Color.WHITE, cabecera.getColorTexto());
        assertNotEquals(Color.WHITE, cabecera.getColorFondo());
        assertEquals(Color.WHITE, codigo.getColorFondo());
        assertNotEquals(Color.WHITE, codigo.getColorTexto());
        assertNotEquals(Color.WHITE, subgrupo.getColorFondo());
        assertNotEquals(cabecera.getColorFondo(), subgrupo.getColorFondo());
        assertNotEquals(Color.WHITE, subgrupo.getColorTexto());

        // An empty link leaves inicio at -1 and nivel at 0, and every tipo is above 0, so the loop
        // copies every line.
        assertEquals(new FileCodigos(MainActivity.getContext()).getCodigos().size(), CodigosFragment.RellenarCodigos(null, "").size());
        // An unknown heading makes BuscarCabecera return -1, and RellenarCodigos then returns its
        // empty list.
        assertTrue(CodigosFragment.RellenarCodigos(null, "No existe").isEmpty());
    }
}
