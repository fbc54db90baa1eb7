/*
 * One ReactNativeHost is made with the application and returned on every call. Each activity's
 * delegate therefore reads the same package list, which holds only BackgroundSettingPackage.
 */
package com.dorlevik.please

import android.app.Application
import com.facebook.react.ReactApplication
import com.facebook.react.ReactNativeHost
import com.facebook.react.ReactPackage

/**
 * The manifest's Application. Its ReactNativeHost hands the app's own native modules to React
 * Native.
 */
class MainApplication : Application(), ReactApplication {

  private val mReactNativeHost: ReactNativeHost = object : ReactNativeHost(this) {
    override fun getPackages(): List<ReactPackage> = listOf(BackgroundSettingPackage())
  }

  override fun getReactNativeHost(): ReactNativeHost = mReactNativeHost
}
