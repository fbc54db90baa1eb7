// Stand-in for Google Play services location, which only talks to the Play services app on a phone:
// how often and how precisely the app asks for fixes.
package com.google.android.gms.location;

public final class LocationRequest {
    private final int mPriority;
    private final long mIntervalMillis;

    private LocationRequest(int priority, long intervalMillis) {
        mPriority = priority;
        mIntervalMillis = intervalMillis;
    }

    public int getPriority() {
        return mPriority;
    }

    public long getIntervalMillis() {
        return mIntervalMillis;
    }

    public static final class Builder {
        private final int mPriority;
        private long mIntervalMillis;

        /**
         * Accepts any priority and interval unchecked, while Play services throws
         * IllegalArgumentException for a negative interval.
         */
        public Builder(int priority, long intervalMillis) {
            mPriority = priority;
            mIntervalMillis = intervalMillis;
        }

        public Builder setIntervalMillis(long intervalMillis) {
            mIntervalMillis = intervalMillis;
            return this;
        }

        public LocationRequest build() {
            return new LocationRequest(mPriority, mIntervalMillis);
        }
    }
}
