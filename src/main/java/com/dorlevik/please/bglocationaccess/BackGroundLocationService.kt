/*
 * Runs location tracking in the background: it requests high-accuracy fused location updates and
 * adds the distance between consecutive fixes to a process-wide running total. onCreate builds the
 * client, the request, the callback and the notification channel, and every later method relies on
 * those fields being set. Each start command registers the callback, and onDestroy unregisters it.
 * Each result flows through onNewLocation, which keeps the newest fix in location, read by
 * getNotification for its text, and in lastLocation, the origin for the next distance.
 */
package com.dorlevik.please.bglocationaccess

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Intent
import android.graphics.BitmapFactory
import android.location.Location
import android.os.Build
import android.os.IBinder
import android.util.Log

import androidx.core.app.NotificationCompat

import com.dorlevik.please.R
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationAvailability
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.Priority

class BackGroundLocationService : Service() {
    companion object {
        const val ACTION_START = "ACTION_START"
        const val ACTION_STOP = "ACTION_STOP"
    }

    private val CHANNEL_NAME = "MyContactBackgroundLocationChannel"
    /**
     * The package prefix and CHANNEL_NAME are joined with no separator; getNotification must use
     * this same id for the channel created in onCreate.
     */
    private val CHANNEL_ID = "com.dorlevik.please${CHANNEL_NAME}"
    private var fusedLocationProviderClient: FusedLocationProviderClient? = null
    private var locationRequest: LocationRequest? = null
    private var locationCallback: LocationCallback? = null
    private var notificationManager: NotificationManager? = null
    /**
     * Newest fix, null until the first result arrives.
     */
    private var location: Location? = null

    override fun onCreate() {
        super.onCreate()
        fusedLocationProviderClient =
            LocationServices.getFusedLocationProviderClient(this)
        // The builder sets a 2 * 500 = 1000 ms interval, then setIntervalMillis replaces it, so
        // the effective interval is 500 ms.
        locationRequest = LocationRequest.Builder(Priority.PRIORITY_HIGH_ACCURACY,2 * 500).setIntervalMillis(500).build()
        locationCallback = object : LocationCallback() {
            // Availability changes are only passed to super; tracking does not react to them.
            override fun onLocationAvailability(locationAvailability: LocationAvailability) {
                super.onLocationAvailability(locationAvailability)
            }

            override fun onLocationResult(locationResult: LocationResult) {
                super.onLocationResult(locationResult)
                onNewLocation(locationResult)
            }
        }

        notificationManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        // Notification channels exist only from API 26, so older devices skip creating one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val notificationChannel = NotificationChannel(
                CHANNEL_ID,
                CHANNEL_NAME,
                NotificationManager.IMPORTANCE_HIGH
            )
            notificationManager?.createNotificationChannel(notificationChannel)
        }
    }

    /**
     * Origin for the next distance; null until a fix has been seeded.
     */
    private var lastLocation: Location? = null

    private fun removeLocationUpdates() {
        // Removes the same callback instance that createLocationRequest registered;
        // stopForeground(true) also removes the notification.
        locationCallback?.let { fusedLocationProviderClient?.removeLocationUpdates(it) }
        stopForeground(true)
        stopSelf()
    }

    /**
     * Adds the distance between consecutive fixes to DistanceTracker; the first fix only seeds
     * lastLocation.
     */
    private fun onNewLocation(locationResult: LocationResult) {
        // Update the current location when a new one is received
        location = locationResult.lastLocation

        // The first fix has nothing to measure from, so it adds no distance.
        if (lastLocation == null) {
            // This is the first location update, just store it
            lastLocation = locationResult.lastLocation
        } else {
            // Calculate distance between the new location and the last known location
            locationResult.lastLocation?.let {
                // distanceTo returns metres as a Float, which is widened when added to the Double
                // total; two fixes 3 m apart add 3.0.
                val distance = it.distanceTo(lastLocation!!)

                // Update the total distance tracker
                DistanceTracker.totalDistance += distance

                // Log the total distance
                Log.d("TRACKER", "Completed: ${DistanceTracker.totalDistance} meters, (added $distance)")
            }

            // Update the last known location
            lastLocation = locationResult.lastLocation
        }
        // Repeats the branch assignments. If a result carries no last location, lastLocation
        // becomes null and the next fix only reseeds without adding distance.
        lastLocation = locationResult.lastLocation
    }

    /**
     * The text reads location when the notification is built, so it shows the latest fix, or
     * "null" before any fix arrives; setOngoing keeps the user from swiping it away.
     */
    fun getNotification(): Notification {
        return NotificationCompat.Builder(
            this,
            CHANNEL_ID
        ).setContentTitle("Background Location Update")
            .setContentText("Location ---> ${location?.latitude}\n Longitude ---> ${location?.longitude}")
            .setSmallIcon(R.drawable.ic_notification)
            .setLargeIcon(BitmapFactory.decodeResource(this.resources, R.drawable.ic_icon_large))
            .setSmallIcon(R.drawable.ic_notification)
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setStyle(
                NotificationCompat.BigTextStyle()
                    .setSummaryText("Background Location Alert")
                    .setBigContentTitle("Background Location Update")
                    .bigText("Location ---> ${location?.latitude}\n Longitude ---> ${location?.longitude}")
            )
           .setOngoing(true)
            .build()
    }

    fun createLocationRequest() {
        try {
            // A null Looper delivers callbacks on the calling thread's looper.
            fusedLocationProviderClient?.requestLocationUpdates(
                locationRequest!!,
                locationCallback!!,
                null
            )
        } catch (exception: Exception) {
            // Failures such as a SecurityException for missing location permission are only
            // printed, and the service keeps running without updates.
            exception.printStackTrace()
        }
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        super.onStartCommand(intent, flags, startId)

        // Runs on every start command, including restarts by the system.
        createLocationRequest()

        // START_STICKY has the system recreate the service after it is killed and call this with a
        // null intent, which re-registers updates; the intent is never read.
        return START_STICKY
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregisters the callback so no fixes arrive after destruction.
        removeLocationUpdates()
    }

    /**
     * Binding is unsupported, so clients can only start the service.
     */
    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    // Object to store the total distance traveled
    object DistanceTracker {
        /**
         * Process-wide running total in metres, never reset in this class.
         */
        var totalDistance: Double = 0.0
    }

}
