/*
 * Hosts the app's React Native screen, the JavaScript component registered as "main", and prepares
 * the app's background side each time the activity is created. onCreate starts SafeZoneController
 * and BackGroundLocationService. On Android 8.0 and later it then registers six high-importance
 * notification channels, all named "Emergency Help", each with its own packaged sound, lights, a
 * badge and the same vibration pattern. Only after that does it apply the theme and hand control
 * to the React activity. open stops the location service again, and the back-button override keeps
 * the task alive on older Android versions.
 */
package com.dorlevik.please

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.Log
import androidx.annotation.RequiresApi
import com.dorlevik.please.bglocationaccess.BackGroundLocationService
import com.facebook.react.ReactActivity
import com.facebook.react.ReactActivityDelegate
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.defaults.DefaultNewArchitectureEntryPoint
import com.facebook.react.defaults.DefaultReactActivityDelegate
import expo.modules.ReactActivityDelegateWrapper

class MainActivity : ReactActivity() {

  @RequiresApi(Build.VERSION_CODES.O)
  override fun onCreate(savedInstanceState: Bundle?) {
    // If a service is already running, startService does not create a second instance; it delivers
    // another start to the running one.
    startService(Intent(this, SafeZoneController::class.java))
    startService(Intent(this, BackGroundLocationService::class.java))

    var mChannel: NotificationChannel
    var mChannel3: NotificationChannel
    var mChannel4: NotificationChannel
    var mChannel5: NotificationChannel
    var mChannel6: NotificationChannel
    val name: CharSequence = "Emergency Help"

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      val importance = NotificationManager.IMPORTANCE_HIGH
      // Once a channel id exists on the device, later createNotificationChannel calls with that id
      // keep its sound, vibration and importance, so edits to these settings reach only devices
      // where the id is new.
      mChannel = NotificationChannel("alert_default", name, importance)
      mChannel.enableVibration(true)
      mChannel.enableLights(true)
      val soundUri = Uri.parse("android.resource://" + packageName + "/raw/emergency_default")
      // mChannel.audioAttributes is read before setSound runs, so this sound is paired with the
      // channel's current attributes, while the other channels pass
      // Notification.AUDIO_ATTRIBUTES_DEFAULT.
      mChannel.setSound(soundUri, mChannel.audioAttributes)

      mChannel.setShowBadge(true)
      mChannel.description = ""
      mChannel.enableVibration(true)
      // The pattern starts with a delay and then alternates: wait 400 ms, then vibrate for 400 ms,
      // once.
      mChannel.vibrationPattern = longArrayOf(400, 400)
      mChannel.lockscreenVisibility = Notification.VISIBILITY_PUBLIC

      val notificationManager: NotificationManager = getSystemService(NotificationManager::class.java)
      notificationManager.createNotificationChannel(mChannel)
    }

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      val importance = NotificationManager.IMPORTANCE_HIGH
      mChannel3 = NotificationChannel("alert_channel", name, importance)
      mChannel3.enableVibration(true)
      mChannel3.enableLights(true)
      val soundUri = Uri.parse("android.resource://" + packageName + "/raw/emergency")
      mChannel3.setSound(soundUri, Notification.AUDIO_ATTRIBUTES_DEFAULT)

      mChannel3.setShowBadge(true)
      mChannel3.description = ""
      mChannel3.enableVibration(true)
      mChannel3.vibrationPattern = longArrayOf(400, 400)
      mChannel3.lockscreenVisibility = Notification.VISIBILITY_PUBLIC

      getSystemService(NotificationManager::class.java).createNotificationChannel(mChannel3)
    }

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      val importance = NotificationManager.IMPORTANCE_HIGH
      mChannel4 = NotificationChannel("alert_channel_general", name, importance)
      mChannel4.enableVibration(true)
      mChannel4.enableLights(true)
      val soundUri = Uri.parse("android.resource://" + packageName + "/raw/emergencysirenon")
      mChannel4.setSound(soundUri, Notification.AUDIO_ATTRIBUTES_DEFAULT)

      mChannel4.setShowBadge(true)
      mChannel4.description = ""
      mChannel4.enableVibration(true)
      mChannel4.vibrationPattern = longArrayOf(400, 400)
      mChannel4.lockscreenVisibility = Notification.VISIBILITY_PUBLIC

      getSystemService(NotificationManager::class.java).createNotificationChannel(mChannel4)
    }

//SAFE ZONE

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      val importance = NotificationManager.IMPORTANCE_HIGH
      mChannel5 = NotificationChannel("safe_zone_enter", name, importance)
      mChannel5.enableVibration(true)
      mChannel5.enableLights(true)
      val soundUri = Uri.parse("android.resource://" + packageName + "/raw/entersafezone")
      mChannel5.setSound(soundUri, Notification.AUDIO_ATTRIBUTES_DEFAULT)

      mChannel5.setShowBadge(true)
      mChannel5.description = ""
      mChannel5.enableVibration(true)
      mChannel5.vibrationPattern = longArrayOf(400, 400)
      mChannel5.lockscreenVisibility = Notification.VISIBILITY_PUBLIC

      getSystemService(NotificationManager::class.java).createNotificationChannel(mChannel5)
    }

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      val importance = NotificationManager.IMPORTANCE_HIGH
      mChannel6 = NotificationChannel("safe_zone_inside", name, importance)
      mChannel6.enableVibration(true)
      mChannel6.enableLights(true)
      val soundUri = Uri.parse("android.resource://" + packageName + "/raw/insidesafezone")
      mChannel6.setSound(soundUri, Notification.AUDIO_ATTRIBUTES_DEFAULT)

      mChannel6.setShowBadge(true)
      mChannel6.description = ""
      mChannel6.enableVibration(true)
      mChannel6.vibrationPattern = longArrayOf(400, 400)
      mChannel6.lockscreenVisibility = Notification.VISIBILITY_PUBLIC

      getSystemService(NotificationManager::class.java).createNotificationChannel(mChannel6)
    }

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      val importance = NotificationManager.IMPORTANCE_HIGH
      // The mChannel6 variable is reused here; the safe_zone_inside channel was already registered
      // above, so overwriting the local reference leaves it in place.
      mChannel6 = NotificationChannel("safe_zone_exit", name, importance)
      mChannel6.enableVibration(true)
      mChannel6.enableLights(true)
      val soundUri = Uri.parse("android.resource://" + packageName + "/raw/exitsafezone")
      mChannel6.setSound(soundUri, Notification.AUDIO_ATTRIBUTES_DEFAULT)

      mChannel6.setShowBadge(true)
      mChannel6.description = ""
      mChannel6.enableVibration(true)
      mChannel6.vibrationPattern = longArrayOf(400, 400)
      mChannel6.lockscreenVisibility = Notification.VISIBILITY_PUBLIC

      getSystemService(NotificationManager::class.java).createNotificationChannel(mChannel6)
    }

    // setTheme must come before super.onCreate, which creates the React host and its views; a
    // theme set after views exist does not restyle them.
    setTheme(R.style.AppTheme)
    super.onCreate(savedInstanceState)
  }

  /**
   * Stops the background location service started in onCreate; stopService on a service that is
   * not running just returns false.
   */
  @ReactMethod
  fun open(){
    stopService(Intent(this, BackGroundLocationService::class.java))
    Log.e("Open @@@@", "Open Activity @@@@")
  }


  /**
   * Returns the name of the main component registered from JavaScript. This is used to schedule
   * rendering of the component.
   */
  override fun getMainComponentName(): String = "main"

  /**
   * Returns the instance of the [ReactActivityDelegate]. We use [DefaultReactActivityDelegate]
   * which allows you to enable New Architecture with a single boolean flags [fabricEnabled]
   */
  override fun createReactActivityDelegate(): ReactActivityDelegate {
    // Fabric is switched on or off by DefaultNewArchitectureEntryPoint.fabricEnabled, and the
    // default React delegate is wrapped by Expo's ReactActivityDelegateWrapper.
    return ReactActivityDelegateWrapper(this, false, object : DefaultReactActivityDelegate(this, getMainComponentName(), DefaultNewArchitectureEntryPoint.fabricEnabled){})
  }

  /**
   * Align the back button behavior with Android S
   * where moving root activities to background instead of finishing activities.
   */
  override fun invokeDefaultOnBackPressed() {
    // On Android 11 (R) and older, moveTaskToBack(false) sends the whole task to the background
    // only when this activity is the task root; otherwise it returns false.
    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.R) {
      if (!moveTaskToBack(false)) {
        // For non-root activities, use the default implementation to finish them.
        super.invokeDefaultOnBackPressed()
      }
      // Returning here keeps the default implementation from also running after the task has been
      // moved back.
      return
    }

    // Use the default back button implementation on Android S
    super.invokeDefaultOnBackPressed()
  }
}
