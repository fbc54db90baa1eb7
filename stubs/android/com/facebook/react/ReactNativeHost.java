// Stand-in for the React Native runtime: lists the packages whose native modules JavaScript sees.
package com.facebook.react;

import android.app.Application;

import java.util.List;

public abstract class ReactNativeHost {
    /**
     * Application ignored here; React Native stores it.
     */
    protected ReactNativeHost(Application application) {
    }

    protected abstract List<ReactPackage> getPackages();
}
