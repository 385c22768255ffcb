// Stand-in for play-services-maps' UiSettings (see MapView): keeps the setting, shows nothing.
package com.google.android.gms.maps;

public class UiSettings {
    private boolean compassEnabled;

    public void setCompassEnabled(boolean enabled) {
        compassEnabled = enabled;
    }
}
