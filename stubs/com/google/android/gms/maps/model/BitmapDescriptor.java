// Stand-in for play-services-maps' BitmapDescriptor (see ../MapView.java): a marker's colour.
package com.google.android.gms.maps.model;

public final class BitmapDescriptor {
    /** Not in the real API: the hue of the default marker, from 0 to 360. */
    public final float hue;

    BitmapDescriptor(float hue) {
        this.hue = hue;
    }
}
