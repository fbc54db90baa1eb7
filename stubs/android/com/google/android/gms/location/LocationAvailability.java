// Stand-in for Google Play services location, which only talks to the Play services app on a phone:
// named by LocationCallback; LocationDevice reports no changes of availability.
package com.google.android.gms.location;

/**
 * Has no isLocationAvailable, unlike Play services.
 */
public final class LocationAvailability {
    private LocationAvailability() {
    }
}
