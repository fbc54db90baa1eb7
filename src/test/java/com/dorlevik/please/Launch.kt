/*
 * Starts the app the way Android would, against a local backend. It grants location and
 * notification permissions, stores a token, sets up MainActivity, then creates and starts each
 * service the activity asked for. Next it prints the notification channels and geofences and feeds
 * the optional walk as mock fixes 10 s apart. Last it prints the notifications and the distance
 * tracked.
 */
package com.dorlevik.please

import android.Manifest
import android.app.Notification
import android.app.NotificationManager
import android.app.Service
import com.dorlevik.please.bglocationaccess.BackGroundLocationService
import com.google.android.gms.location.LocationDevice
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.TimeUnit

/**
 * The start command, not a test: `mvn -q test -Dtest=Launch [-Dtoken=…] [-Dwalk="lat,lng;lat,lng"]`.
 * It does the host's part of starting the app on this machine, against the backend stand-in, and
 * prints what the app did.
 */
@RunWith(RobolectricTestRunner::class)
class Launch {

    @Test
    fun launch() {
        val app = RuntimeEnvironment.getApplication()
        val backend = TestSupport.startBackend()
        println("backend stand-in serving ${backend.url()}")
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.POST_NOTIFICATIONS)
        TestSupport.storeToken(app, System.getProperty("token", "token-dana"))
        Robolectric.buildActivity(MainActivity::class.java).setup()

        // Android creates each service that the activity started.
        var startId = 1
        // nextStartedService removes what it returns, so the loop ends once every requested
        // service is running; start ids count up from 1.
        while (true) {
            val intent = shadowOf(app).nextStartedService ?: break
            @Suppress("UNCHECKED_CAST")
            val service = Class.forName(intent.component!!.className) as Class<Service>
            Robolectric.buildService(service, intent).create().startCommand(0, startId++)
        }
        // Waits up to 10 s for the first request the services send, then idles 1 s so the answers
        // arrive.
        backend.requests.poll(10, TimeUnit.SECONDS)
        TestSupport.idleFor(1000)

        val notificationManager = app.getSystemService(NotificationManager::class.java)
        for (channel in notificationManager.notificationChannels) {
            println("channel ${channel.id}: sound ${channel.sound}")
        }
        for ((id, registration) in LocationDevice.of(app).geofences) {
            val geofence = registration.geofence
            println("geofence $id: ${geofence.latitude},${geofence.longitude}, ${geofence.radius} m")
        }

        val walk = System.getProperty("walk") ?: ""
        // For example, walk "32.08,34.78;32.09,34.78;" gives fix 1 at 0 s and fix 2 at 10 s; the
        // blank piece after the last ';' is dropped.
        for ((i, fix) in walk.split(";").filter { it.isNotBlank() }.withIndex()) {
            // Fewer than two numbers throws; a third number is ignored.
            val (latitude, longitude) = fix.split(",").map { it.trim().toDouble() }
            println("fix ${i + 1}: $latitude,$longitude at ${i * 10} s")
            TestSupport.feedFix(app, latitude, longitude, i * 10_000L)
            TestSupport.idleFor(1000)
        }
        for (notification in shadowOf(notificationManager).allNotifications) {
            println("notification: ${notification.extras.getCharSequence(Notification.EXTRA_TITLE)}")
        }
        println("distance tracked: ${BackGroundLocationService.DistanceTracker.totalDistance} m")
        backend.stop()
    }
}
