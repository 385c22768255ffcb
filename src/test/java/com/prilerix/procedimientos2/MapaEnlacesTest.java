/*
 * Tests the map, links and drug-reference tabs. The map tests read MapaFragment's static map, a
 * GoogleMap that records its markers and its last camera so that they can be read back, so they
 * see whichever fragment set it last. The links and drug-reference tests check the intents the app
 * starts rather than any page loaded.
 */
package com.prilerix.procedimientos2;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.MarkerOptions;
import com.prilerix.procedimientos2.Fragments.MapaFragment;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;

public class MapaEnlacesTest extends PruebaBase {

    /**
     * Counts the current markers whose icon hue is exactly color; the hues compared are
     * BitmapDescriptorFactory constants, so == on floats matches.
     */
    static int conColor(float color) {
        int n = 0;
        for (MarkerOptions marcador : MapaFragment.mapa.getMarkers())
            if (marcador.getIcon().hue == color)
                n++;
        return n;
    }

    @Test
    public void elMapaSeCentraEnMadridConLasBasesYLosHospitales() {
        enPestaña(4);
        // A delta of 0 demands the exact camera values that were passed to moveCamera.
        assertEquals(40.417116, MapaFragment.mapa.getCamera().target.latitude, 0);
        assertEquals(-3.703544, MapaFragment.mapa.getCamera().target.longitude, 0);
        assertEquals(11, MapaFragment.mapa.getCamera().zoom, 0);

        List<MarkerOptions> marcadores = MapaFragment.mapa.getMarkers();
        // There are 34 markers: 23 bases, B01 to B23 at indices 0 to 22 (one red and 22 yellow),
        // then 11 green hospitals from index 23.
        assertEquals(34, marcadores.size());
        assertEquals("B01", marcadores.get(0).getTitle());
        assertEquals("Base 1", marcadores.get(0).getSnippet());
        assertEquals(BitmapDescriptorFactory.HUE_RED, marcadores.get(0).getIcon().hue, 0);
        // The first base alone is red and has z-index 1, so it is drawn above the others.
        assertEquals(1, marcadores.get(0).getZIndex(), 0);
        assertEquals("B23", marcadores.get(22).getTitle());
        assertEquals(22, conColor(BitmapDescriptorFactory.HUE_YELLOW));
        assertEquals(11, conColor(BitmapDescriptorFactory.HUE_GREEN));
        assertEquals("Hospital público 1", marcadores.get(23).getTitle());
    }

    @Test
    public void alCerrarseLaActividadSeSueltaElMapa() {
        // Taking the activity through pause, stop and destroy must leave the map and map view
        // fields null, so that nothing keeps a destroyed view.
        arrancar(null).pause().stop().destroy();
        assertNull(MapaFragment.mapView);
        assertNull(MapaFragment.mapa);
    }

    @Test
    public void desdeEnlacesElMenuDelMapaFiltraLosMarcadores() {
        // enPestaña(3, 4) passes through the links tab to the map, checking that the drawer shows
        // the map's filter menu after coming from another tab.
        MainActivity actividad = enPestaña(3, 4);
        assertEquals(Arrays.asList("Todos", "Bases", "Hospitales"), textosMenu(actividad));

        pulsarEnMenu(actividad, "Bases");
        // After Bases there are exactly 23 markers and no green ones, so the map is cleared before
        // the filtered markers are added.
        assertEquals(23, MapaFragment.mapa.getMarkers().size());
        assertEquals(0, conColor(BitmapDescriptorFactory.HUE_GREEN));

        pulsarEnMenu(actividad, "Hospitales");
        assertEquals(11, conColor(BitmapDescriptorFactory.HUE_GREEN));
        assertEquals(11, MapaFragment.mapa.getMarkers().size());

        pulsarEnMenu(actividad, "Todos");
        assertEquals(34, MapaFragment.mapa.getMarkers().size());
    }

    @Test
    public void unEnlaceSeAbreEnElNavegador() {
        MainActivity actividad = enPestaña(3);
        pulsarEnMenu(actividad, "SEMES");
        // A link starts an ACTION_VIEW intent directly, with no chooser, as
        // EnlacesFragment.AbrirExterno does.
        Intent navegador = siguienteActividad();
        assertEquals(Intent.ACTION_VIEW, navegador.getAction());
        assertEquals("https://semes.org/", navegador.getDataString());

        pulsarEnMenu(actividad, "CERCP");
        assertEquals("http://www.cercp.org/", siguienteActividad().getDataString());
    }

    @Test
    public void elVademecumCargaSuPaginaYLosFluidosSeOfrecenFuera() {
        MainActivity actividad = enPestaña(2);
        WebView vademecum = actividad.findViewById(R.id.WebViewVademecum);
        // The drug-reference tab loads its page in its own WebView as soon as it is shown.
        assertEquals("https://www.madrid.es/ficheros/SAMUR/data/vademecum.htm", shadowOf(vademecum).getLastLoadedUrl());

        pulsarEnMenu(actividad, "Fluidos");
        // Fluidos is a PDF, so like the procedure PDFs it goes out through a chooser.
        Intent elegir = siguienteActividad();
        assertEquals(Intent.ACTION_CHOOSER, elegir.getAction());
        assertEquals("https://www.madrid.es/ficheros/SAMUR/anexos/vademecum_Fluidos.pdf", url(elegir));
    }
}
