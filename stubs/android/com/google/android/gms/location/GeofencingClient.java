// Stand-in for Google Play services location, which only talks to the Play services app on a phone:
// adds geofences to this app's LocationDevice.
package com.google.android.gms.location;

import android.app.PendingIntent;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class GeofencingClient {
    private final LocationDevice mDevice;

    GeofencingClient(LocationDevice device) {
        mDevice = device;
    }

    public Task<Void> addGeofences(GeofencingRequest geofencingRequest, PendingIntent pendingIntent) {
        mDevice.addGeofences(geofencingRequest, pendingIntent);
        // Always succeeds, while Play services can fail the task with GEOFENCE_NOT_AVAILABLE.
        return Tasks.forResult(null);
    }
}
