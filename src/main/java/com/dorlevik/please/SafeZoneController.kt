/*
 * Runs as a started background service that turns the user's saved safe zones into geofences.
 * onCreate opens the local database and reads the stored login token. For each token row it
 * requests the zone list from the helpline server with a Bearer header. Each zone returned becomes
 * its own 50 m geofence, registered through GeofenceHelper's PendingIntent. userToken is the state
 * shared between the database read and the request headers. onBind returns null, so clients can
 * start the service but cannot bind to it.
 */
package com.dorlevik.please

import android.Manifest
import android.annotation.SuppressLint
import android.app.Service
import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.pm.PackageManager
import android.database.Cursor
import android.os.IBinder
import android.util.Log
import androidx.core.app.ActivityCompat
import com.android.volley.AuthFailureError
import com.android.volley.NetworkResponse
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.toolbox.JsonArrayRequest
import com.android.volley.toolbox.JsonObjectRequest
import com.android.volley.toolbox.Volley
import com.google.android.gms.location.Geofence
import com.google.android.gms.location.GeofencingClient
import com.google.android.gms.location.GeofencingRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.maps.model.LatLng
import org.json.JSONException
import org.json.JSONObject

class SafeZoneController : Service() {

    private var geofencingClient: GeofencingClient? = null
    private var geofenceHelper: GeofenceHelper? = null
    private val GEOFENCE_RADIUS = 50f

    lateinit var geofencebroadcastreceiver: GeofenceBroadcastReceiver

    var userToken: String = ""
    var emergencyHelpDB: DatabaseHandler? = null


    companion object {
        private const val TAG = "SafeZoneActivity"
    }

    override fun onCreate() {
        super.onCreate()
        // Any exception while opening the database, reading the token or building the location
        // clients is swallowed, and the service keeps running with whichever fields were already
        // set.
        try {

            emergencyHelpDB = DatabaseHandler(this, null)
            // This only queues the zone request. Volley delivers the response later on the main
            // thread, after onCreate has assigned geofencingClient and geofenceHelper, which
            // addGeofence dereferences.
            checkUserLoginInAPP()

            geofencingClient = LocationServices.getGeofencingClient(this)
            geofenceHelper = GeofenceHelper(this)


        }
        catch (e : Exception){

        }
    }

    override fun onBind(intent: Intent): IBinder? {
        return null
    }


    @SuppressLint("Range")
    private fun checkUserLoginInAPP() {

        val tokenCursor: Cursor? = emergencyHelpDB!!.getTokenData()
        if (tokenCursor != null) {
            try {
                // Returning inside the try still runs the finally block, so the cursor is closed
                // on the empty path as well.
                if (tokenCursor.getCount() == 0) {
                    return
                } else {
                    while (tokenCursor.moveToNext()) {
                        // Column 1 holds the token. Each row starts its own fetch, and getHeaders
                        // reads userToken only when the request is sent, so a request may carry a
                        // later row's token.
                        userToken = tokenCursor.getString(1).toString()
                        getSafeZoneData()

                    }
                }
            }

            catch (e : ActivityNotFoundException){
            }
            finally {
                tokenCursor.close()
            }

        }

    }


    /**
     * The geofence never expires and reports enter, exit and dwell; dwell fires once the device
     * has stayed inside for 5000 ms.
     */
    private fun createGeofence(latLng: LatLng, radius: Float,id : String): Geofence {
        return Geofence.Builder()
            .setRequestId(id)
            .setCircularRegion(latLng.latitude, latLng.longitude, radius)
            .setExpirationDuration(Geofence.NEVER_EXPIRE)
            .setTransitionTypes(
                Geofence.GEOFENCE_TRANSITION_ENTER
                        or Geofence.GEOFENCE_TRANSITION_EXIT
                        or Geofence.GEOFENCE_TRANSITION_DWELL
            )
            .setLoiteringDelay(5000)
            .build()
    }


    /**
     * INITIAL_TRIGGER_ENTER reports an enter transition at once if the device is already inside
     * when the geofence is added.
     */
    private fun createGeofenceRequest(geofence: Geofence): GeofencingRequest {
        return GeofencingRequest.Builder()
            .setInitialTrigger(GeofencingRequest.INITIAL_TRIGGER_ENTER)
            .addGeofence(geofence)
            .build()
    }

    private fun addGeofence(request: GeofencingRequest) {
        val pendingIntent = geofenceHelper!!.pendingIntent

        if (ActivityCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
        ) {

            // Without fine location permission this zone is skipped silently, and nothing in this
            // class tries again later.
            return
        }
        geofencingClient!!.addGeofences(request, pendingIntent)
            .addOnSuccessListener { unused: Void? ->


            }
            .addOnFailureListener { e: Exception ->
                val errorMessage: String? = geofenceHelper!!.getErrorString(e)
                // Failures are only logged, with the message GeofenceHelper builds from the
                // exception; success needs no action.
                Log.e(TAG, errorMessage, e)
            }
    }

    private fun getSafeZoneData() {


        val url = RetrofitClient.baseUrl() + "user/getsafezone"
        // No request is sent until a token has been read from the database.
        if (userToken == "") {
            return
        }
        // Each call creates a new request queue, stopped once its one request has finished.
        val queue = Volley.newRequestQueue(this)
        try {
            val jsonArrayRequest = object : JsonArrayRequest(Request.Method.GET, url, null,
                Response.Listener { response ->
                    for (i in 0 until response.length()) {  //loop for extracting json values
                        try {
                            val jsonObject = response.getJSONObject(i)
                            val latitude = jsonObject.getDouble("latitude")
                            val longitude = jsonObject.getDouble("longitude")
                            val  name = jsonObject.getString("zoneName")
                            val  loc = LatLng(latitude, longitude)
                            // Each id joins the zone name and its array index, so two zones named
                            // Home at indexes 0 and 1 become Home0 and Home1, and both are
                            // registered. Adding an id that already exists replaces that geofence.
                            addGeofence(createGeofenceRequest(createGeofence(loc, GEOFENCE_RADIUS,name+i)))

                        } catch (e: JSONException) {
                            // An entry missing latitude, longitude or zoneName is skipped.
                            e.printStackTrace()
                        }
                    }

                },
                Response.ErrorListener { error ->

                }) {
                @Throws(AuthFailureError::class)
                override fun getHeaders(): Map<String, String> {
                    val headers: MutableMap<String, String> = HashMap()
                    val auth = "Bearer $userToken"
                    headers["Authorization"] = auth
                    return headers
                }
            }
            // The finished listener is attached before the request is added, so it cannot miss the
            // request's completion.
            queue.addRequestFinishedListener<Any> { queue.stop() }
            queue.add(jsonArrayRequest)
        } catch (e: ActivityNotFoundException) {
        }


    }

    /**
     * Sends a PATCH with the body {"stopminutes":60} to user/ecardstopscantime under the same
     * Bearer token, and ignores both the response and any error.
     */
    private fun ECardStopScanTime(){

        val jsonBody = JSONObject()
        try {
            jsonBody.put("stopminutes", 60)
        } catch (e: JSONException) {
            e.printStackTrace()
        }


        val url = RetrofitClient.baseUrl() + "user/ecardstopscantime"
        if (userToken == "") {
            return
        }
        val queue = Volley.newRequestQueue(this)
        try {
            val jsonObjectRequest = object : JsonObjectRequest(Request.Method.PATCH, url,jsonBody,
                Response.Listener { response ->

                },
                Response.ErrorListener { error ->

                }) {
                @Throws(AuthFailureError::class)
                override fun getHeaders(): Map<String, String> {
                    val headers = HashMap<String, String>()
                    val auth = "Bearer $userToken"
                    headers["Content-Type"] = "application/json; charset=utf-8"
                    headers["Authorization"] = auth
                    return headers
                }

                override fun parseNetworkResponse(response: NetworkResponse): Response<JSONObject> {
                    return super.parseNetworkResponse(response)
                }
            }
            queue.addRequestFinishedListener<Any> { queue.stop() }
            queue.add(jsonObjectRequest)
        } catch (e: ActivityNotFoundException) {
        }

    }
}
