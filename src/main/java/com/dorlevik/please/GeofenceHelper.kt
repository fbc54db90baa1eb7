/*
 * Supplies the callback that every geofence is registered with, and turns geofencing failures into
 * text. The PendingIntent is built on first use against the wrapped context and then reused.
 * getErrorString maps three Play services status codes to fixed sentences.
 */
package com.dorlevik.please

import android.app.PendingIntent
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.location.GeofenceStatusCodes

class GeofenceHelper(base: Context?) : ContextWrapper(base) {

    /**
     * The broadcast to GeofenceBroadcastReceiver that every geofence is registered with. It is
     * mutable because the location service fills in the event, and it is made once, so every
     * registration shares it.
     */
    val pendingIntent: PendingIntent by lazy {
        // The same request code and intent give an equal PendingIntent from any GeofenceHelper, as
        // SafeZoneControllerTest checks.
        PendingIntent.getBroadcast(
            this,
            2607,
            Intent(this, GeofenceBroadcastReceiver::class.java),
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
        )
    }

    fun getErrorString(e: Exception): String? {
        if (e is ApiException) {
            when (e.statusCode) {
                GeofenceStatusCodes.GEOFENCE_NOT_AVAILABLE -> return "Geofencing is not available on this device now"
                GeofenceStatusCodes.GEOFENCE_TOO_MANY_GEOFENCES -> return "Too many geofences are registered"
                GeofenceStatusCodes.GEOFENCE_TOO_MANY_PENDING_INTENTS -> return "Too many PendingIntents are registered"
            }
        }
        // Other status codes and other exceptions fall back to the exception's message, which may
        // be null.
        return e.localizedMessage
    }
}
