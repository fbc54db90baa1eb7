// Stand-in for the React Native runtime: named by ReactPackage only; nothing here renders views.
package com.facebook.react.uimanager;

import android.view.View;

public abstract class ViewManager<T extends View, C> {
}
