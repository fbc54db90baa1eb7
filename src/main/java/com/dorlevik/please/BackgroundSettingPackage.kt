/*
 * Each createNativeModules call builds a new BackgroundSettingModule bound to the context it
 * receives. MainApplication's host returns this package, so the module is registered under the
 * name it reports.
 */
package com.dorlevik.please

import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ViewManager

/**
 * Hands BackgroundSettingModule to React Native; it has no views.
 */
class BackgroundSettingPackage : ReactPackage {
    override fun createNativeModules(reactContext: ReactApplicationContext): List<NativeModule> =
        listOf(BackgroundSettingModule(reactContext))

    override fun createViewManagers(reactContext: ReactApplicationContext): List<ViewManager<*, *>> =
        emptyList()
}
