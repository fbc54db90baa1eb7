// Stand-in for the Expo runtime: wraps the app's ReactActivityDelegate and hands its work on.
package expo.modules;

import android.os.Bundle;

import com.facebook.react.ReactActivity;
import com.facebook.react.ReactActivityDelegate;
import com.facebook.react.bridge.ReactApplicationContext;

/**
 * Forwards only onCreate and getCurrentReactContext; Expo's wrapper forwards the other lifecycle
 * calls too.
 */
public class ReactActivityDelegateWrapper extends ReactActivityDelegate {
    private final ReactActivityDelegate mDelegate;

    public ReactActivityDelegateWrapper(ReactActivity activity, boolean isNewArchitectureEnabled, ReactActivityDelegate delegate) {
        super(activity, delegate.getMainComponentName());
        mDelegate = delegate;
    }

    @Override
    public ReactApplicationContext getCurrentReactContext() {
        return mDelegate.getCurrentReactContext();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        mDelegate.onCreate(savedInstanceState);
    }
}
