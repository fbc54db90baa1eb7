/*
 * Tests SafeZoneController's fetch of zones and their registration as geofences, plus
 * GeofenceHelper's error text. The token row decides whether a fetch happens and whose zones come
 * back. The fine location permission decides whether those zones are registered.
 */
package com.dorlevik.please

import android.Manifest
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.Status
import com.google.android.gms.location.Geofence
import com.google.android.gms.location.GeofenceStatusCodes
import com.google.android.gms.location.LocationDevice
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class SafeZoneControllerTest {
    private val app = RuntimeEnvironment.getApplication()
    private val backend = TestSupport.startBackend()
    /**
     * Read once, then polled by idleUntil, which relies on it being the device's own map rather
     * than a copy.
     */
    private val geofences = LocationDevice.of(app).geofences

    @After
    fun stopBackend() = backend.stop()

    /**
     * Only created, never started, so the fetch begins from onCreate.
     */
    private fun startController() = Robolectric.buildService(SafeZoneController::class.java).create()

    @Test
    fun eachZoneOfTheServerBecomesAGeofence() {
        TestSupport.storeToken(app, "token-dana")
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        startController()

        assertEquals("GET /user/getsafezone dana {}", backend.requests.poll(10, TimeUnit.SECONDS))
        TestSupport.idleUntil("geofences") { geofences.size == 2 }
        // Ids are the zone name plus its position in the server's list: Home0, Office1.
        val home = geofences.getValue("Home0")
        assertEquals(listOf(32.0853, 34.7818, 50f), listOf(home.geofence.latitude, home.geofence.longitude, home.geofence.radius))
        // ENTER 1, EXIT 2 and DWELL 4 combine to 7.
        assertEquals(
            Geofence.GEOFENCE_TRANSITION_ENTER or Geofence.GEOFENCE_TRANSITION_EXIT or Geofence.GEOFENCE_TRANSITION_DWELL,
            home.geofence.transitionTypes
        )
        // 5000 ms inside Home pass before the dwell transition fires.
        assertEquals(5000, home.geofence.loiteringDelay)
        assertEquals(GeofenceHelper(app).pendingIntent, home.pendingIntent)
        assertEquals(32.0741, geofences.getValue("Office1").geofence.latitude, 0.0)
    }

    @Test
    fun aZoneMissingAFieldIsSkipped() {
        TestSupport.storeToken(app, "token-omer")
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        startController()
        assertEquals("GET /user/getsafezone omer {}", backend.requests.poll(10, TimeUnit.SECONDS))
        TestSupport.idleUntil("geofences") { geofences.isNotEmpty() }
        // Park1 keeps index 1 even though the zone at index 0 was skipped: ids count the server's
        // list, not the registered zones.
        assertEquals(setOf("Park1"), geofences.keys)
    }

    @Test
    fun geofencingErrorsReadAsText() {
        val helper = GeofenceHelper(app)
        val tooMany = ApiException(Status(GeofenceStatusCodes.GEOFENCE_TOO_MANY_GEOFENCES))
        assertEquals("Too many geofences are registered", helper.getErrorString(tooMany))
        // Not an ApiException, so the exception's own message comes back.
        assertEquals("no network", helper.getErrorString(IllegalStateException("no network")))
    }

    @Test
    fun noTokenRowFetchesNothing() {
        startController()
        // No token row means no request; an empty 500 ms poll stands for never.
        assertNull(backend.requests.poll(500, TimeUnit.MILLISECONDS))
    }

    @Test
    fun noLocationPermissionRegistersNoGeofence() {
        TestSupport.storeToken(app, "token-dana")
        startController()
        assertEquals("GET /user/getsafezone dana {}", backend.requests.poll(10, TimeUnit.SECONDS))
        // Idles 1 s so that a registration, had one been made, would have landed.
        TestSupport.idleFor(1000)
        assertTrue(geofences.isEmpty())
    }
}
