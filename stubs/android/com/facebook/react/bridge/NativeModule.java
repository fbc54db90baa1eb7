// Stand-in for the React Native runtime: a module that JavaScript finds by its name.
package com.facebook.react.bridge;

public interface NativeModule {
    String getName();
}
