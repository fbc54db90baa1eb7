// Stand-in for the React Native runtime: the New Architecture is not loaded here.
package com.facebook.react.defaults;

public final class DefaultNewArchitectureEntryPoint {
    /**
     * Fixed false; React Native's value follows load().
     */
    public static final boolean fabricEnabled = false;

    private DefaultNewArchitectureEntryPoint() {
    }
}
