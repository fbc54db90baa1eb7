// Stand-in for Google Play services location, which only talks to the Play services app on a phone:
// the device's side of it, one a running app. It keeps the geofences and location callbacks that
// the app registered, hands each mock fix to the callbacks and sends a geofence's PendingIntent
// when a fix crosses into it (ENTER), out of it (EXIT), or is still inside once its loitering
// delay has passed since entering, by the fixes' own times (DWELL).
package com.google.android.gms.location;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.WeakHashMap;

public final class LocationDevice {
    private static final Map<Context, LocationDevice> DEVICES = new WeakHashMap<>();

    /** A geofence the app added, with the PendingIntent its events go to. */
    public static final class Registration {
        public final Geofence geofence;
        public final PendingIntent pendingIntent;
        private boolean inside;
        private boolean dwelled;
        private long enteredAt;

        Registration(Geofence geofence, PendingIntent pendingIntent) {
            this.geofence = geofence;
            this.pendingIntent = pendingIntent;
        }
    }

    private final Context mContext;
    /** Keyed by request id: adding an existing id replaces that geofence. */
    public final Map<String, Registration> geofences = new LinkedHashMap<>();
    public final Map<LocationCallback, LocationRequest> locationRequests = new LinkedHashMap<>();
    private final Map<LocationCallback, Handler> mHandlers = new LinkedHashMap<>();
    boolean mockMode;

    private LocationDevice(Context context) {
        mContext = context;
    }

    public static synchronized LocationDevice of(Context context) {
        Context app = context.getApplicationContext();
        LocationDevice device = DEVICES.get(app);
        if (device == null) {
            device = new LocationDevice(app);
            DEVICES.put(app, device);
        }
        return device;
    }

    void addGeofences(GeofencingRequest request, PendingIntent pendingIntent) {
        for (Geofence geofence : request.getGeofences()) {
            geofences.put(geofence.getRequestId(), new Registration(geofence, pendingIntent));
        }
    }

    void requestLocationUpdates(LocationRequest request, LocationCallback callback, Looper looper) {
        locationRequests.put(callback, request);
        mHandlers.put(callback, new Handler(looper != null ? looper : Looper.myLooper()));
    }

    void removeLocationUpdates(LocationCallback callback) {
        locationRequests.remove(callback);
        mHandlers.remove(callback);
    }

    void onFix(Location fix) {
        LocationResult result = LocationResult.create(Collections.singletonList(fix));
        for (Map.Entry<LocationCallback, Handler> entry : mHandlers.entrySet()) {
            LocationCallback callback = entry.getKey();
            // Each fix goes to every callback at once, whatever interval its LocationRequest asked
            // for, while Play services spaces fixes by the requested interval.
            entry.getValue().post(() -> callback.onLocationResult(result));
        }
        for (Registration registration : new ArrayList<>(geofences.values())) {
            Geofence geofence = registration.geofence;
            float[] distance = new float[1];
            Location.distanceBetween(fix.getLatitude(), fix.getLongitude(), geofence.getLatitude(), geofence.getLongitude(), distance);
            boolean inside = distance[0] <= geofence.getRadius();
            int transition = 0;
            if (inside && !registration.inside) {
                registration.enteredAt = fix.getTime();
                registration.dwelled = false;
                transition = Geofence.GEOFENCE_TRANSITION_ENTER;
            } else if (!inside && registration.inside) {
                transition = Geofence.GEOFENCE_TRANSITION_EXIT;
            } else if (inside && !registration.dwelled
                    && fix.getTime() - registration.enteredAt >= geofence.getLoiteringDelay()) {
                registration.dwelled = true;
                transition = Geofence.GEOFENCE_TRANSITION_DWELL;
            }
            registration.inside = inside;
            if ((geofence.getTransitionTypes() & transition) != 0) {
                Intent event = GeofencingEvent.toIntent(transition, Collections.singletonList(geofence));
                try {
                    registration.pendingIntent.send(mContext, 0, event);
                } catch (PendingIntent.CanceledException e) {
                    geofences.remove(geofence.getRequestId());
                }
            }
        }
    }
}
