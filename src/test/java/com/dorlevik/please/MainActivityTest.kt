/*
 * Checks MainActivity as set up under Robolectric: its six notification channels and their raw
 * sounds, the services it starts, the JavaScript module's start and stop of tracking, and what
 * open and back do. The field initializer sets up a fresh activity for each test, so startup's
 * service intents are already queued when a test begins.
 */
package com.dorlevik.please

import android.app.NotificationManager
import android.net.Uri
import com.dorlevik.please.bglocationaccess.BackGroundLocationService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    private val app = RuntimeEnvironment.getApplication()
    private val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    /**
     * Each call removes the next recorded intent and gives its class name, or null when none are
     * left.
     */
    private fun nextStarted() = shadowOf(app).nextStartedService?.component?.className
    private fun nextStopped() = shadowOf(app).nextStoppedService?.component?.className

    @Test
    fun startCreatesTheChannelsAndStartsBothServices() {
        assertTrue(app is MainApplication)
        val manager = app.getSystemService(NotificationManager::class.java)
        mapOf(
            "alert_default" to "emergency_default", "alert_channel" to "emergency",
            "alert_channel_general" to "emergencysirenon", "safe_zone_enter" to "entersafezone",
            "safe_zone_inside" to "insidesafezone", "safe_zone_exit" to "exitsafezone"
        ).forEach { (channel, sound) ->
            assertEquals(Uri.parse("android.resource://com.dorlevik.please/raw/$sound"), manager.getNotificationChannel(channel).sound)
            // Opens the raw resource found by reflection on R.raw, so a missing sound name fails
            // with NoSuchFieldException.
            app.resources.openRawResource(R.raw::class.java.getField(sound).getInt(null)).close()
        }
        // Order matters: the controller is started before the location service.
        assertEquals(SafeZoneController::class.java.name, nextStarted())
        assertEquals(BackGroundLocationService::class.java.name, nextStarted())
    }

    @Test
    fun theJavaScriptModuleStartsAndStopsTracking() {
        // Forgets startup's intents, so the next started service comes from the module.
        shadowOf(app).clearStartedServices()
        val module = activity.reactActivityDelegate.currentReactContext.getNativeModule("BackgroundSettingModule")
                as BackgroundSettingModule
        module.startBackgroundLocationTracking()
        assertEquals(BackGroundLocationService::class.java.name, nextStarted())
        module.stopBackgroundLocationTracking()
        assertEquals(BackGroundLocationService::class.java.name, nextStopped())
    }

    @Test
    fun openStopsOnlyTheLocationService() {
        activity.open()
        assertEquals(BackGroundLocationService::class.java.name, nextStopped())
        // Null shows that nothing else, such as the controller, was stopped.
        assertNull(nextStopped())
    }

    @Test
    fun backFinishesTheActivity() {
        activity.onBackPressed()
        assertTrue(activity.isFinishing)
    }
}
