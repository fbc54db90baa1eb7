// Stand-in for Google Play services location, which only talks to the Play services app on a phone:
// hands out the clients of this app's LocationDevice.
package com.google.android.gms.location;

import android.content.Context;

public final class LocationServices {
    private LocationServices() {
    }

    public static GeofencingClient getGeofencingClient(Context context) {
        return new GeofencingClient(LocationDevice.of(context));
    }

    public static FusedLocationProviderClient getFusedLocationProviderClient(Context context) {
        return new FusedLocationProviderClient(LocationDevice.of(context));
    }
}
