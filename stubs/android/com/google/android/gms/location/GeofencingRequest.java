// Stand-in for Google Play services location, which only talks to the Play services app on a phone:
// the geofences that one addGeofences call adds. Geofences start outside, so a first fix inside
// is an ENTER, as INITIAL_TRIGGER_ENTER asks.
package com.google.android.gms.location;

import java.util.ArrayList;
import java.util.List;

public final class GeofencingRequest {
    public static final int INITIAL_TRIGGER_ENTER = 1;

    private final List<Geofence> mGeofences;

    private GeofencingRequest(List<Geofence> geofences) {
        mGeofences = geofences;
    }

    public List<Geofence> getGeofences() {
        return mGeofences;
    }

    public static final class Builder {
        private final List<Geofence> mGeofences = new ArrayList<>();

        public Builder setInitialTrigger(int initialTrigger) {
            // The trigger is ignored: a first fix inside counts as entering, even with triggers
            // under which Play services would fire nothing.
            return this;
        }

        public Builder addGeofence(Geofence geofence) {
            mGeofences.add(geofence);
            return this;
        }

        public GeofencingRequest build() {
            return new GeofencingRequest(new ArrayList<>(mGeofences));
        }
    }
}
