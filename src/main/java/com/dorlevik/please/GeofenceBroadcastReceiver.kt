package com.dorlevik.please

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.util.Log
import android.widget.Toast
import com.google.android.gms.location.Geofence
import com.google.android.gms.location.GeofenceStatusCodes
import com.google.android.gms.location.GeofencingEvent

/**
 * Handles geofencing broadcasts. Each broadcast builds a new ECardScanController, which re-reads
 * the stored token before any request is made.
 */
class GeofenceBroadcastReceiver : BroadcastReceiver() {


    companion object {
        private const val TAG = "SafeZoneBroadcastReceiv"
    }

    var lat:String = ""
    var lng:String = ""

    override fun onReceive(context: Context, intent: Intent) {

        val notificationHelper = NotificationHelper(context)
        val eCardScanController = ECardScanController(context)

        // fromIntent can return null. An event that carries an error is logged with its readable
        // status text and then dropped without any notification or request.
        val geofencingEvent = GeofencingEvent.fromIntent(intent)
        if (geofencingEvent != null) {
            if (geofencingEvent.hasError()) {
                val errorMessage = GeofenceStatusCodes
                    .getStatusCodeString(geofencingEvent.errorCode)
                Log.e(TAG, errorMessage)
                return
            }
        }

        // Get the transition type.
        val geofenceTransition = geofencingEvent?.geofenceTransition

            // Get the geofences that were triggered. A single event can trigger
            // multiple geofences.
            val triggeringGeofences = geofencingEvent?.triggeringGeofences

            val geofenceTransitionDetails = getGeofenceTransitionDetails(
                context, geofenceTransition!!,
                triggeringGeofences!!
            )
            // With several triggering geofences, lat and lng end up holding the coordinates of the
            // last one in the list.
            for (geofence in triggeringGeofences) {
                this.lat = geofence.latitude.toString()
                this.lng = geofence.longitude.toString()
            }


            // All three branches toast, notify and report the transition. In addition, DWELL
            // calls the stop-scan-time endpoint and EXIT calls the start-scan-time endpoint.
            when (geofenceTransition) {
                Geofence.GEOFENCE_TRANSITION_ENTER -> {
                    Toast.makeText(
                        context,
                        "You are Entered to Safe Zone", Toast.LENGTH_SHORT
                    ).show()
                    notificationHelper.sendHighPriorityNotification(
                        "You are $geofenceTransitionDetails Safe Zone", "", SafeZoneController::class.java
                    )
                    eCardScanController.AddSafeZoneNotificationToUser(lat, lng, geofenceTransitionDetails, "Enter")
                }

                Geofence.GEOFENCE_TRANSITION_DWELL -> {
                    Toast.makeText(
                        context,
                        "You are Inside to Safe Zone", Toast.LENGTH_SHORT
                    ).show()
                    notificationHelper.sendHighPriorityNotification(
                        "You are $geofenceTransitionDetails Safe Zone", "", SafeZoneController::class.java
                    )
                    // The action string sent is "InSide", which differs in case from the "Inside"
                    // word inside geofenceTransitionDetails.
                    eCardScanController.AddSafeZoneNotificationToUser(lat, lng, geofenceTransitionDetails, "InSide")
                    eCardScanController.SafeZoneStopScanTime()
                }



                Geofence.GEOFENCE_TRANSITION_EXIT -> {

                    Toast.makeText(
                        context,
                        "You are Exit from Safe Zone", Toast.LENGTH_SHORT
                    ).show()
                    notificationHelper.sendHighPriorityNotification(
                        "You are $geofenceTransitionDetails Safe Zone", "", SafeZoneController::class.java
                    )
                    eCardScanController.AddSafeZoneNotificationToUser(lat, lng, geofenceTransitionDetails, "Exit")
                    eCardScanController.SafeZoneStartScanTime()
                }
            }
    }

    /**
     * Gets transition details and returns them as a formatted string.
     *
     * @param context               The app context.
     * @param geofenceTransition    The ID of the geofence transition.
     * @param triggeringGeofences   The geofence(s) triggered.
     * @return                      The transition details formatted as String.
     */
    private fun getGeofenceTransitionDetails(
        context: Context,
        geofenceTransition: Int,
        triggeringGeofences: List<Geofence>
    ): String {

        // Any transition constant not listed in getTransitionString becomes "unknown transition".
        val geofenceTransitionString = getTransitionString(geofenceTransition)

        // Get the Ids of each geofence that was triggered.
        val mutableTriggeringGeofencesList: MutableList<String> = ArrayList()
        for (geofence in triggeringGeofences) {
            mutableTriggeringGeofencesList.add(geofence.requestId.dropLast(1))
        }

        // The last character of each triggering request id, the zone's index, is dropped, the
        // names are joined with ", ", and the transition word is put in front.
        val zoneNames = TextUtils.join(", ", mutableTriggeringGeofencesList)
        return "$geofenceTransitionString $zoneNames"
    }

    /**
     * Maps geofence transition types to their human-readable equivalents.
     *
     * @param transitionType    A transition type constant defined in Geofence
     * @return                  A String containing the geofence transition.
     */
    private fun getTransitionString(transitionType: Int): String {
        return when (transitionType) {
            Geofence.GEOFENCE_TRANSITION_ENTER -> "Enter"
            Geofence.GEOFENCE_TRANSITION_EXIT ->  "Exit"
            Geofence.GEOFENCE_TRANSITION_DWELL -> "Inside"
            else -> "unknown transition"
        }
    }

}
