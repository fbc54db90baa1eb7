/*
 * Tests BackGroundLocationService: its location request, the process-wide DistanceTracker total
 * and its notification text. Each test's service is created and started by the field initializer,
 * and fixes fed as mock locations reach its callback. The total is checked as a difference from
 * its value before the walk, since other tests add to it.
 */
package com.dorlevik.please.bglocationaccess

import android.app.Notification
import android.location.Location
import com.dorlevik.please.TestSupport
import com.google.android.gms.location.LocationDevice
import com.google.android.gms.location.Priority
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class BackGroundLocationServiceTest {
    private val app = RuntimeEnvironment.getApplication()
    private val service = Robolectric.buildService(BackGroundLocationService::class.java).create().startCommand(0, 1)

    /**
     * Builds the same fixes the service receives, so distanceTo gives the expected sums.
     */
    private fun fix(latitude: Double) = Location("gps").apply { this.latitude = latitude; longitude = 34.78 }

    @Test
    fun fixesAddTheirDistanceUntilTheServiceIsDestroyed() {
        val request = LocationDevice.of(app).locationRequests.values.single()
        // High accuracy every 500 ms, which is also the spacing of the fixes fed below.
        assertEquals(listOf(Priority.PRIORITY_HIGH_ACCURACY, 500L), listOf(request.priority, request.intervalMillis))

        val before = BackGroundLocationService.DistanceTracker.totalDistance
        // Two 100 m strides, then two walking steps of about 0.56 m each, 500 ms apart.
        val walk = listOf(32.0800, 32.0809, 32.0818, 32.081805, 32.08181)
        for ((i, latitude) in walk.withIndex()) {
            TestSupport.feedFix(app, latitude, 34.78, i * 500L)
        }
        // The sub-metre steps count too, so the sum covers every consecutive pair.
        val expected = walk.zipWithNext { from, to -> fix(from).distanceTo(fix(to)).toDouble() }.sum()
        assertTrue(expected in 199.0..203.0)
        assertEquals(before + expected, BackGroundLocationService.DistanceTracker.totalDistance, 1e-6)

        // After destroy, a fix about 0.9 km further on leaves the total unchanged.
        service.destroy()
        TestSupport.feedFix(app, 32.0900, 34.78, 30_000)
        assertEquals(before + expected, BackGroundLocationService.DistanceTracker.totalDistance, 1e-6)
    }

    @Test
    fun theNotificationShowsTheLatestFix() {
        TestSupport.feedFix(app, 32.0853, 34.7818, 0)
        val text = service.get().getNotification().extras.getCharSequence(Notification.EXTRA_TEXT).toString()
        assertEquals("Location ---> 32.0853\n Longitude ---> 34.7818", text)
    }
}
