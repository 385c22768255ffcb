/*
 * Checks how MainActivity starts under Robolectric: the five tabs, the procedures index shown
 * first, loading a procedure or handing a PDF to a chooser, keeping the page after recreation, and
 * one launcher shortcut per tab. Each test goes through PruebaBase, which sets VERSIONCODE
 * beforehand so that no first-start dialog gets in the way, and which drives the drawer by the
 * texts of its rows.
 */
package com.prilerix.procedimientos2;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;

import com.google.android.material.tabs.TabLayout;
import com.prilerix.procedimientos2.Fragments.ProcedimientosFragment;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ArranqueTest extends PruebaBase {

    /**
     * Reads the URL last given to the procedures WebView from its Robolectric shadow; that WebView
     * is a static field, so this reflects whichever fragment set it last.
     */
    static String paginaProcedimientos() {
        return shadowOf(ProcedimientosFragment.miWebViewProcedimientos).getLastLoadedUrl();
    }

    @Test
    public void abreConLasCincoPestañasYElIndiceDeProcedimientos() {
        MainActivity actividad = enPestaña();
        TabLayout tabs = actividad.findViewById(R.id.TabLayout);
        List<String> titulos = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++)
            titulos.add(tabs.getTabAt(i).getText().toString());

        assertEquals(Arrays.asList("Procedimientos", "Códigos", "Vademécum", "Enlaces", "Mapa"), titulos);
        assertEquals(Arrays.asList("Soporte vital", "Trauma"), textosMenu(actividad));
        // Before any menu choice, the WebView holds the bundled index asset.
        assertEquals("file:///android_asset/000.html", paginaProcedimientos());
    }

    @Test
    public void unProcedimientoSeCargaDeLaWebYUnPdfSeOfreceFuera() {
        MainActivity actividad = enPestaña();
        pulsarEnMenu(actividad, "Soporte vital", "Vía aérea", "Intubación");
        assertEquals("https://www.madrid.es/ficheros/SAMUR/procedimientos/intubacion.htm", paginaProcedimientos());

        // A PDF entry is not loaded into the WebView; the app starts a chooser instead, and url()
        // unwraps the intent the chooser offers.
        pulsarEnMenu(actividad, "Trauma", "Triaje (PDF)");
        Intent elegir = siguienteActividad();
        assertEquals(Intent.ACTION_CHOOSER, elegir.getAction());
        assertEquals("https://www.madrid.es/ficheros/SAMUR/anexos/triaje.pdf", url(elegir));
    }

    @Test
    public void alRecrearseVuelveALaPaginaQueMostraba() {
        ActivityController<MainActivity> controlador = arrancar(null);
        pulsarEnMenu(controlador.get(), "Trauma", "Politraumatizado");

        // recreate destroys and rebuilds the activity as a configuration change would, and idle
        // lets the posted restore work run before the asserts.
        controlador.recreate();
        idle();

        assertEquals(0, controlador.get().viewPager.getCurrentItem());
        assertEquals("https://www.madrid.es/ficheros/SAMUR/procedimientos/politraumatizado.htm", paginaProcedimientos());
    }

    @Test
    public void unAccesoRapidoPorPestañaQueAbreLaAplicacionEnElla() {
        MainActivity actividad = enPestaña();
        List<ShortcutInfo> accesos = new ArrayList<>(actividad.getSystemService(ShortcutManager.class).getDynamicShortcuts());
        // The shortcuts are sorted by rank so that the comparison with the tab order does not
        // depend on the order getDynamicShortcuts returns.
        Collections.sort(accesos, new Comparator<ShortcutInfo>() {
            @Override
            public int compare(ShortcutInfo a, ShortcutInfo b) {
                // Ranks are non-negative, so a - b cannot overflow.
                return a.getRank() - b.getRank();
            }
        });
        List<String> etiquetas = new ArrayList<>();
        for (ShortcutInfo acceso : accesos)
            etiquetas.add(acceso.getShortLabel().toString());
        assertEquals(Arrays.asList("Procedimientos", "Códigos", "Vademécum", "Enlaces", "Mapa"), etiquetas);

        // The fifth shortcut's intent, started as a fresh activity, must open the map tab (index
        // 4), and the drawer must then hold the map's menu, which includes Hospitales.
        MainActivity desdeMapa = arrancar(accesos.get(4).getIntent()).get();
        assertEquals(4, desdeMapa.viewPager.getCurrentItem());
        assertTrue(textosMenu(desdeMapa).contains("Hospitales"));
    }
}
