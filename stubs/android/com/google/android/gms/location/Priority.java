// Stand-in for Google Play services location, which only talks to the Play services app on a phone:
// the accuracy a LocationRequest asks for.
package com.google.android.gms.location;

public final class Priority {
    public static final int PRIORITY_HIGH_ACCURACY = 100;

    private Priority() {
    }
}
