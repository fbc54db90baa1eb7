/*
 * Drives GeofenceBroadcastReceiver end to end. Setup lets SafeZoneController fetch dana's zones
 * and register them. Mock fixes then move the phone in and out of Home, and each test checks the
 * toast, the notification titles and the requests the backend records. Requests are taken off one
 * queue in arrival order, so setup's poll of the zone fetch must come first.
 */
package com.dorlevik.please

import android.Manifest
import android.app.Notification
import android.app.NotificationManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import com.google.android.gms.location.Geofence
import com.google.android.gms.location.GeofencingEvent
import com.google.android.gms.location.LocationDevice
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class GeofenceBroadcastReceiverTest {
    private val app = RuntimeEnvironment.getApplication()
    private val backend = TestSupport.startBackend()
    private val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))

    /** The zones of user dana are registered as Home0 and Office1; the phone starts away from both. */
    @Before
    fun registerZones() {
        ECardScanController.userToken = "" // as in a new process: the token is process-wide
        TestSupport.storeToken(app, "token-dana")
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        // Only created here. The fine location permission granted above is what lets the fetched
        // zones become geofences.
        Robolectric.buildService(SafeZoneController::class.java).create()
        // Takes the zone fetch off the queue, so nextRequest returns only what the receiver sends.
        backend.requests.poll(10, TimeUnit.SECONDS)
        TestSupport.idleUntil("geofences") { LocationDevice.of(app).geofences.size == 2 }
        TestSupport.feedFix(app, 32.10, 34.70, 0)
    }

    @After
    fun stopBackend() = backend.stop()

    /**
     * Home's centre as registered, with a radius of 50 m, so every fix here is inside Home and
     * well outside Office.
     */
    private fun atHome(time: Long) = TestSupport.feedFix(app, 32.0853, 34.7818, time)

    private fun nextRequest(): String? {
        TestSupport.idleUntil("a request") { backend.requests.isNotEmpty() }
        return backend.requests.poll()
    }

    private fun notificationTitles() =
        notifications.allNotifications.map { it.extras.getCharSequence(Notification.EXTRA_TITLE).toString() }.toSet()

    @Test
    fun enteringDwellingAndLeavingReachTheUserAndTheServer() {
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        atHome(10_000)
        assertEquals("You are Entered to Safe Zone", ShadowToast.getTextOfLatestToast())
        val enter = "You are Enter Home Safe Zone"
        assertEquals(setOf(enter), notificationTitles())
        assertEquals(
            "POST /user/addsafezonenotification dana {lat=32.0853, lng=34.7818, type=Enter Home, action=Enter}",
            nextRequest()
        )

        // 16 s is 6 s after entering at 10 s, which is past the 5000 ms loitering delay, so this
        // fix brings the dwell.
        atHome(16_000)
        val inside = "You are Inside Home Safe Zone"
        assertEquals(setOf(enter, inside), notificationTitles())
        // Compared as sets because the InSide post and the stop-scan GET may reach the backend in
        // either order.
        assertEquals(
            setOf(
                "POST /user/addsafezonenotification dana {lat=32.0853, lng=34.7818, type=Inside Home, action=InSide}",
                "GET /user/safezonestopscantime dana {}"
            ),
            setOf(nextRequest(), nextRequest())
        )

        // The starting point again, outside both zones, so Home reports an exit.
        TestSupport.feedFix(app, 32.10, 34.70, 30_000)
        assertEquals("You are Exit from Safe Zone", ShadowToast.getTextOfLatestToast())
        assertEquals(setOf(enter, inside, "You are Exit Home Safe Zone"), notificationTitles())
        assertEquals(
            setOf(
                "POST /user/addsafezonenotification dana {lat=32.0853, lng=34.7818, type=Exit Home, action=Exit}",
                "GET /user/safezonestartscantime dana {}"
            ),
            setOf(nextRequest(), nextRequest())
        )
    }

    @Test
    fun anEventOfSeveralZonesNamesEachZone() {
        // Every zone shares one PendingIntent, so sending through the first registration delivers
        // an event that names both zones.
        val registrations = LocationDevice.of(app).geofences.values
        // An enter event listing both geofences, built directly with no fix.
        val event = GeofencingEvent.toIntent(Geofence.GEOFENCE_TRANSITION_ENTER, registrations.map { it.geofence })
        registrations.first().pendingIntent.send(app, 0, event)
        // The zone names are joined by a comma and a space in type.
        assertEquals(
            "POST /user/addsafezonenotification dana {lat=32.0741, lng=34.7922, type=Enter Home, Office, action=Enter}",
            nextRequest()
        )
    }

    @Test
    fun withoutPostNotificationsNothingIsPostedButTheServerHears() {
        atHome(10_000)
        assertEquals("You are Entered to Safe Zone", ShadowToast.getTextOfLatestToast())
        assertTrue(notifications.allNotifications.isEmpty())
        assertEquals("POST /user/addsafezonenotification dana {lat=32.0853, lng=34.7818, type=Enter Home, action=Enter}", nextRequest())
    }

    @Test
    fun withoutATokenRowTheServerHearsNothing() {
        DatabaseHandler(app, null).writableDatabase.delete(DatabaseHandler.TOKEN_TABLE_NAME, null, null)
        atHome(10_000)
        assertEquals("You are Entered to Safe Zone", ShadowToast.getTextOfLatestToast())
        // An absent request can't be awaited, so an empty 500 ms poll is the check.
        assertNull(backend.requests.poll(500, TimeUnit.MILLISECONDS))
    }
}
