// Stand-in for Google Play services location, which only talks to the Play services app on a phone:
// location updates from this app's LocationDevice, whose fixes come from setMockLocation, as a
// test GPS gives them.
package com.google.android.gms.location;

import android.location.Location;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FusedLocationProviderClient {
    private final LocationDevice mDevice;

    FusedLocationProviderClient(LocationDevice device) {
        mDevice = device;
    }

    public Task<Void> requestLocationUpdates(LocationRequest request, LocationCallback callback, Looper looper) {
        // No permission check here; Play services throws SecurityException without location
        // permission.
        mDevice.requestLocationUpdates(request, callback, looper);
        return Tasks.forResult(null);
    }

    public Task<Void> removeLocationUpdates(LocationCallback callback) {
        mDevice.removeLocationUpdates(callback);
        return Tasks.forResult(null);
    }

    public Task<Void> setMockMode(boolean isMockMode) {
        mDevice.mockMode = isMockMode;
        return Tasks.forResult(null);
    }

    public Task<Void> setMockLocation(Location mockLocation) {
        if (!mDevice.mockMode) {
            return Tasks.forException(new IllegalStateException("mock mode is off"));
        }
        mDevice.onFix(mockLocation);
        return Tasks.forResult(null);
    }
}
