/*
 * Helpers shared by the Robolectric tests and Launch. Work that reaches the main looper, such as
 * network answers and geofence broadcasts, runs only while a helper idles it. feedFix idles once;
 * idleUntil keeps idling and sleeping until a condition holds or 10 s pass.
 */
package com.dorlevik.please

import android.content.Context
import android.location.Location
import android.os.Looper
import com.google.android.gms.location.LocationServices
import org.robolectric.Shadows.shadowOf
import server.Backend
import java.nio.file.Path

/** What the tests and Launch do in place of the phone: its server, its login, its GPS. */
object TestSupport {

    /** Starts the backend stand-in on a loopback port and points the app's server settings at it. */
    fun startBackend(): Backend {
        val backend = Backend(Path.of("stubs/backend/users.txt"), 0)
        System.setProperty("helpline.url", backend.url())
        System.setProperty("safezone.url", backend.url())
        return backend
    }

    /** Stores the login token row, as the JavaScript login does. */
    fun storeToken(context: Context, token: String) {
        // Each call adds a row beside any already there; tests that want no token simply don't
        // call it.
        DatabaseHandler(context, null).writableDatabase
            .execSQL("INSERT INTO ${DatabaseHandler.TOKEN_TABLE_NAME} (token) VALUES (?)", arrayOf(token))
    }

    /** Feeds a fix through the location stand-in's mock location, as a test GPS does, then idles. */
    fun feedFix(context: Context, latitude: Double, longitude: Double, time: Long) {
        val client = LocationServices.getFusedLocationProviderClient(context)
        // The location client refuses mock fixes unless mock mode is on, so it is switched on each
        // time.
        client.setMockMode(true)
        client.setMockLocation(Location("gps").apply {
            this.latitude = latitude
            this.longitude = longitude
            this.time = time
        })
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Idles the main looper for [millis], so that answers on their way arrive. */
    fun idleFor(millis: Long) {
        val end = System.currentTimeMillis() + millis
        // Built on idleUntil, so a wait of 10 s or more times out first.
        idleUntil("$millis ms") { System.currentTimeMillis() > end }
    }

    /** Idles the main looper, where the app's responses and broadcasts arrive, until [done]. */
    fun idleUntil(what: String, done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done()) {
            // Checked only while waiting, so a condition that is already true returns at once.
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }
}
