// Stand-in for the React Native runtime: the host's part of starting a component, that is the
// native modules of the application's packages, kept by name as the bridge keeps them for
// JavaScript, and a plain root view.
package com.facebook.react;

import android.app.Activity;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;

public class ReactActivityDelegate {
    private final Activity mActivity;
    private final String mMainComponentName;
    private ReactApplicationContext mReactContext;

    public ReactActivityDelegate(ReactActivity activity, String mainComponentName) {
        mActivity = activity;
        mMainComponentName = mainComponentName;
    }

    public String getMainComponentName() {
        return mMainComponentName;
    }

    public ReactApplicationContext getCurrentReactContext() {
        return mReactContext;
    }

    public void onCreate(Bundle savedInstanceState) {
        ReactNativeHost host = ((ReactApplication) mActivity.getApplication()).getReactNativeHost();
        mReactContext = new ReactApplicationContext(mActivity.getApplicationContext());
        mReactContext.onHostResume(mActivity);
        for (ReactPackage reactPackage : host.getPackages()) {
            for (NativeModule module : reactPackage.createNativeModules(mReactContext)) {
                mReactContext.addNativeModule(module);
            }
        }
        // A plain FrameLayout in this stub; React Native shows a ReactRootView running the
        // JavaScript component.
        mActivity.setContentView(new FrameLayout(mActivity));
    }
}
