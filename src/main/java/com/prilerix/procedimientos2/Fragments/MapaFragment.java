/*
 * Shows a Google map fixed on one point and fills it with two sets of pins: yellow ones for
 * entries from the code list CodigosFragment builds for "Bases", with the first of them red and
 * drawn on top, and green ones for pairs read from a string array resource. onCreateView binds the
 * MapView and asks for the map asynchronously. The ready callback stores the map in the static
 * field and only then adds the markers. Lifecycle callbacks are forwarded to the MapView, as a
 * hosted MapView requires. The marker methods and LimpiarMapa are static and share that one map
 * field with all callers.
 */
package com.prilerix.procedimientos2.Fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.prilerix.procedimientos2.MainActivity;
import com.prilerix.procedimientos2.Pojos.Codigo;
import com.prilerix.procedimientos2.Pojos.Marcador;
import com.prilerix.procedimientos2.R;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;

/**
 * The map and its view are static so the static marker methods can reach them. Until onMapReady
 * has stored the map, and again once the view is destroyed, mapa is null and those methods, and
 * LimpiarMapa, will throw.
 */
public class MapaFragment extends Fragment{
    /**
     * Set in onCreateView and cleared in onDestroyView; the resume, pause and low-memory forwards
     * below assume it is set.
     */
    public static MapView mapView;
    public static GoogleMap mapa;

    public static MapaFragment newInstance() {
        return new MapaFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_mapa, container, false);
        mapView = rootView.findViewById(R.id.mapa);
        // MapView must get its own onCreate with the saved state before any other call on it,
        // including getMapAsync below.
        mapView.onCreate(savedInstanceState);

        //Para asegurarnos que se muestra correctamente
        mapView.onResume();

        // The callback may run after onCreateView returns, so nothing in this method can rely on
        // mapa being set.
        mapView.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap googleMap) {
                mapa = googleMap;

                //Centra el mapa
                final CameraUpdate centro = CameraUpdateFactory.newLatLngZoom(new LatLng(40.417116, -3.703544), 11);
                // Jumps straight to zoom level 11 at the fixed centre, without animating.
                mapa.moveCamera(centro);

                mapa.getUiSettings().setCompassEnabled(true);
                // Both helpers write to mapa, so they can only run here, after it has been stored.
                CrearMarcadoresBases();
                CrearMarcadoresHospitales();
            }
        });
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // onCreateView already resumed the view once, so the first resume after creation repeats
        // that call.
        mapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mapView.onLowMemory();
    }

    // Releases the map and its view, so the static fields don't keep the destroyed activity.
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mapView.onDestroy();
        mapView = null;
        mapa = null;
    }

    public static void CrearMarcadoresBases() {
        // Only indices 1 to 23 are read below, so the list must hold at least 24 entries or get
        // throws IndexOutOfBoundsException; entry 0 never becomes a marker.
        ArrayList<Codigo> codigos = CodigosFragment.RellenarCodigos(null, "Bases");
        //Creamos los objetos con todos los datos de los marcadores
        ArrayList<Marcador> marcadores = new ArrayList<Marcador>();
        // Each code's getCodigo and getNombre are paired with one hard-coded coordinate, so the
        // list order decides placement: reordering the codes moves names onto other points.
        marcadores.add(new Marcador(codigos.get(1).getCodigo(), codigos.get(1).getNombre(), 40.411753, -3.743007));
        marcadores.add(new Marcador(codigos.get(2).getCodigo(), codigos.get(2).getNombre(), 40.359779, -3.689889));
        marcadores.add(new Marcador(codigos.get(3).getCodigo(), codigos.get(3).getNombre(), 40.426888, -3.706513));
        marcadores.add(new Marcador(codigos.get(4).getCodigo(), codigos.get(4).getNombre(), 40.463189, -3.667482));
        marcadores.add(new Marcador(codigos.get(5).getCodigo(), codigos.get(5).getNombre(), 40.427589, -3.646904));
        marcadores.add(new Marcador(codigos.get(6).getCodigo(), codigos.get(6).getNombre(), 40.378031, -3.748217));
        marcadores.add(new Marcador(codigos.get(7).getCodigo(), codigos.get(7).getNombre(), 40.458282, -3.716019));
        marcadores.add(new Marcador(codigos.get(8).getCodigo(), codigos.get(8).getNombre(), 40.411003, -3.739732));
        marcadores.add(new Marcador(codigos.get(9).getCodigo(), codigos.get(9).getNombre(), 40.400547, -3.689038));
        marcadores.add(new Marcador(codigos.get(10).getCodigo(), codigos.get(10).getNombre(), 40.390539, -3.702890));
        marcadores.add(new Marcador(codigos.get(11).getCodigo(), codigos.get(11).getNombre(), 40.457172, -3.697660));
        marcadores.add(new Marcador(codigos.get(12).getCodigo(), codigos.get(12).getNombre(), 40.462822, -3.624702));
        marcadores.add(new Marcador(codigos.get(13).getCodigo(), codigos.get(13).getNombre(), 40.406707, -3.657445));
        marcadores.add(new Marcador(codigos.get(14).getCodigo(), codigos.get(14).getNombre(), 40.411013, -3.712969));
        marcadores.add(new Marcador(codigos.get(15).getCodigo(), codigos.get(15).getNombre(), 40.379997, -3.765367));
        marcadores.add(new Marcador(codigos.get(16).getCodigo(), codigos.get(16).getNombre(), 40.424931, -3.689833));
        marcadores.add(new Marcador(codigos.get(17).getCodigo(), codigos.get(17).getNombre(), 40.475151, -3.721506));
        marcadores.add(new Marcador(codigos.get(18).getCodigo(), codigos.get(18).getNombre(), 40.359371, -3.661802));
        marcadores.add(new Marcador(codigos.get(19).getCodigo(), codigos.get(19).getNombre(), 40.382854, -3.643930));
        marcadores.add(new Marcador(codigos.get(20).getCodigo(), codigos.get(20).getNombre(), 40.433657, -3.604566));
        marcadores.add(new Marcador(codigos.get(21).getCodigo(), codigos.get(21).getNombre(), 40.379181, -3.615159));
        marcadores.add(new Marcador(codigos.get(22).getCodigo(), codigos.get(22).getNombre(), 40.475047, -3.584700));
        marcadores.add(new Marcador(codigos.get(23).getCodigo(), codigos.get(23).getNombre(), 40.430097, -3.662412));

        // Marker 0, built from code index 1, is the only red one and gets zIndex 1, so it draws
        // above the yellow markers, which keep the default zIndex of 0.
        for (int z = 0; z < marcadores.size(); z++) {
            if (z==0){
                mapa.addMarker(new MarkerOptions()
                        .title(marcadores.get(z).getTitulo())
                        .snippet(marcadores.get(z).getSubtitulo())
                        .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_RED))
                        .zIndex(1)
                        .position(new LatLng(marcadores.get(z).getLatitud(), marcadores.get(z).getLongitud()))
                );
            }else {
                mapa.addMarker(new MarkerOptions()
                        .title(marcadores.get(z).getTitulo())
                        .snippet(marcadores.get(z).getSubtitulo())
                        .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_YELLOW))
                        .position(new LatLng(marcadores.get(z).getLatitud(), marcadores.get(z).getLongitud()))
                );
            }
        }
    }

    public static void CrearMarcadoresHospitales() {
        // The array is read as title and subtitle pairs, s[2k] and s[2k+1] going to marker k
        // (marker 3 uses s[6] and s[7]), so it must hold at least 22 items for the 11 markers or
        // an ArrayIndexOutOfBoundsException is thrown.
        String[] s = MainActivity.getContext().getResources().getStringArray(R.array.hospitales_publicos);
        ArrayList<Marcador> marcadores = new ArrayList<Marcador>();
        //HOSPITALES PUBLICOS
        marcadores.add(new Marcador(s[0], s[1], 40.489968, -3.666721));
        marcadores.add(new Marcador(s[2], s[3], 40.488403, -3.695911));
        marcadores.add(new Marcador(s[4], s[5], 40.481147, -3.687398));
        marcadores.add(new Marcador(s[6], s[7], 40.440334, -3.719825));
        marcadores.add(new Marcador(s[8], s[9], 40.439089, -3.719009));
        marcadores.add(new Marcador(s[10], s[11], 40.434073, -3.675737));
        marcadores.add(new Marcador(s[12], s[13], 40.419097, -3.670387));
        marcadores.add(new Marcador(s[14], s[15], 40.414749, -3.677376));
        marcadores.add(new Marcador(s[16], s[17], 40.386280, -3.617865));
        marcadores.add(new Marcador(s[18], s[19], 40.378077, -3.696348));
        marcadores.add(new Marcador(s[20], s[21], 40.312876, -3.742421));

        for (int z = 0; z < marcadores.size(); z++) {
            // Hospital markers keep the default zIndex, so the red base draws above them where
            // they overlap.
            mapa.addMarker(new MarkerOptions()
                    .title(marcadores.get(z).getTitulo())
                    .snippet(marcadores.get(z).getSubtitulo())
                    .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_GREEN))
                    .position(new LatLng(marcadores.get(z).getLatitud(), marcadores.get(z).getLongitud()))
            );
        }
    }

    /**
     * Removes every marker and overlay from the map; markers come back only if the two marker
     * methods run again.
     */
    public  static void  LimpiarMapa() {
        mapa.clear();
    }

}
