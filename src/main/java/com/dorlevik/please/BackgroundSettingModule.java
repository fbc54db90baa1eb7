/*
 * Exposes a React Native native module whose two bridge methods start and stop
 * BackGroundLocationService, each building an explicit Intent for that service from the React
 * application context.
 */
package com.dorlevik.please;

import android.content.Intent;
import android.util.Log;

import androidx.annotation.NonNull;

import com.dorlevik.please.bglocationaccess.BackGroundLocationService;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

public class BackgroundSettingModule extends ReactContextBaseJavaModule {
    private static ReactApplicationContext reactApplicationContext;

    BackgroundSettingModule(ReactApplicationContext context) {
        super(context);
        reactApplicationContext = context;
    }

    @NonNull
    @Override
    public String getName() {
        // JavaScript looks the module up under this exact string, so renaming it breaks callers.
        return "BackgroundSettingModule";
    }


    @ReactMethod
    public void startBackgroundLocationTracking() {
        ReactApplicationContext context = getReactApplicationContext();

        Intent serviceIntent = new Intent(context, BackGroundLocationService.class);
        // Starting an already running service creates no second instance; Android delivers this
        // intent to the existing one.
        context.startService(serviceIntent);
        Log.e("Activity @@@@","Activity @@@@");
    }

    @ReactMethod
    public void stopBackgroundLocationTracking() {
        ReactApplicationContext context = getReactApplicationContext();

        Intent serviceIntent = new Intent(context, BackGroundLocationService.class);
        // Stops the service however many start calls preceded it, since started services are not
        // reference-counted.
        context.stopService(serviceIntent);
        Log.e("Start Activity @@@@","Start Activity @@@@");
    }
}
