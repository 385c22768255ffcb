// Stand-in for play-services-maps' GoogleMap (see MapView): draws nothing; keeps the markers it is
// given until clear() and the last camera it was moved to, so that they can be read back.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public class GoogleMap {
    private final List<MarkerOptions> markers = new ArrayList<>();
    private final UiSettings uiSettings = new UiSettings();
    private CameraUpdate camera;

    public void addMarker(MarkerOptions options) {
        markers.add(options);
    }

    public void clear() {
        markers.clear();
    }

    public void moveCamera(CameraUpdate update) {
        camera = update;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    /** Not in the real API: the markers on the map now, in the order they were added. */
    public List<MarkerOptions> getMarkers() {
        return markers;
    }

    /** Not in the real API: the last camera given to moveCamera, or null. */
    public CameraUpdate getCamera() {
        return camera;
    }
}
