// Stand-in for Google Play services location, which only talks to the Play services app on a phone:
// the event that LocationDevice puts in a geofence's PendingIntent, read back by fromIntent.
package com.google.android.gms.location;

import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

public final class GeofencingEvent {
    private static final String TRANSITION = "geofence.transition";
    private static final String ERROR_CODE = "geofence.error_code";
    private static final String REQUEST_IDS = "geofence.request_ids";
    private static final String LATITUDES = "geofence.latitudes";
    private static final String LONGITUDES = "geofence.longitudes";

    private final int mErrorCode;
    private final int mGeofenceTransition;
    private final List<Geofence> mTriggeringGeofences;

    private GeofencingEvent(int errorCode, int geofenceTransition, List<Geofence> triggeringGeofences) {
        mErrorCode = errorCode;
        mGeofenceTransition = geofenceTransition;
        mTriggeringGeofences = triggeringGeofences;
    }

    /**
     * Not in the public class: LocationDevice packs an event with it into the extras fromIntent
     * reads, always with error code -1, so these events never report an error, though Play
     * services can send GEOFENCE_NOT_AVAILABLE.
     */
    public static Intent toIntent(int transition, List<Geofence> geofences) {
        String[] ids = new String[geofences.size()];
        double[] latitudes = new double[ids.length];
        double[] longitudes = new double[ids.length];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = geofences.get(i).getRequestId();
            latitudes[i] = geofences.get(i).getLatitude();
            longitudes[i] = geofences.get(i).getLongitude();
        }
        return new Intent().putExtra(TRANSITION, transition).putExtra(ERROR_CODE, -1)
                .putExtra(REQUEST_IDS, ids).putExtra(LATITUDES, latitudes).putExtra(LONGITUDES, longitudes);
    }

    /** Null where the intent carries no geofencing event. */
    public static GeofencingEvent fromIntent(Intent intent) {
        if (intent == null || !intent.hasExtra(TRANSITION)) {
            return null;
        }
        String[] ids = intent.getStringArrayExtra(REQUEST_IDS);
        double[] latitudes = intent.getDoubleArrayExtra(LATITUDES);
        double[] longitudes = intent.getDoubleArrayExtra(LONGITUDES);
        List<Geofence> geofences = new ArrayList<>();
        for (int i = 0; ids != null && i < ids.length; i++) {
            geofences.add(new Geofence.Builder().setRequestId(ids[i])
                    .setCircularRegion(latitudes[i], longitudes[i], 0f).build());
        }
        return new GeofencingEvent(intent.getIntExtra(ERROR_CODE, -1), intent.getIntExtra(TRANSITION, -1), geofences);
    }

    public boolean hasError() {
        return mErrorCode != -1;
    }

    public int getErrorCode() {
        return mErrorCode;
    }

    public int getGeofenceTransition() {
        return mGeofenceTransition;
    }

    public List<Geofence> getTriggeringGeofences() {
        return mTriggeringGeofences;
    }
}
