/*
 * Reports safe-zone events for the signed-in user to a remote service. Building an instance loads
 * the stored login token from DatabaseHandler into the companion's userToken, which every instance
 * shares. Each network method then returns at once while that token is empty. The scan-time
 * methods send GET requests through a fresh Volley queue that stops itself once its request ends.
 * AddSafeZoneNotificationToUser enqueues a Retrofit call and keeps none of the response.
 */
package com.dorlevik.please

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.ContextWrapper
import android.database.Cursor
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley
import retrofit2.Call
import retrofit2.Callback

class ECardScanController(base: Context?) : ContextWrapper(base) {

    var emergencyHelpDB: DatabaseHandler = DatabaseHandler(this, null)

    /**
     * The token is loaded during construction, so callers can use the network methods right after
     * creating an instance.
     */
    init {
        checkUserLoginInAPP()
    }

    fun checkUserLoginInAPP() {
        val tokenCursor: Cursor? = emergencyHelpDB.getTokenData()
        if (tokenCursor != null) {
            try {
                // Each row overwrites userToken, so with several rows the last one returned wins.
                // With no rows, the earlier value stays, which is empty until a token has been
                // read.
                if (tokenCursor.count != 0) {
                    while (tokenCursor.moveToNext()) {
                        userToken = tokenCursor.getString(1).toString()
                    }
                }
            } catch (e: ActivityNotFoundException) {
            } finally {
                tokenCursor.close()
            }
        }
    }

    fun SafeZoneStopScanTime() {
        val stopScanTimeUrl = RetrofitClient.safeZoneUrl() + "user/safezonestopscantime"
        if (userToken.equals("")) {
            return
        }
        // A new queue is made for each call. The finished listener stops that queue once this
        // single request has either succeeded or failed.
        val queue = Volley.newRequestQueue(this)
        try {
            val stringRequest: StringRequest =
                object : StringRequest(Request.Method.GET, stopScanTimeUrl, Response.Listener<String> {
                }, Response.ErrorListener {
                }) {
                    // Volley asks for headers when it sends the request, so the bearer value
                    // reflects userToken at send time rather than at queueing.
                    override fun getHeaders(): MutableMap<String, String> {
                        val headers = HashMap<String, String>()
                        headers["Content-Type"] = "application/x-www-form-urlencoded"
                        headers["Authorization"] = "Bearer $userToken"
                        return headers
                    }
                }
            queue.addRequestFinishedListener<Any> { queue.stop() }
            queue.add(stringRequest)
        } catch (err: ActivityNotFoundException) {
        }
    }

    /**
     * Same shape as SafeZoneStopScanTime, but aimed at the start-scan-time path. It is also
     * skipped when there is no token.
     */
    fun SafeZoneStartScanTime() {
        val startScanTimeUrl = RetrofitClient.safeZoneUrl() + "user/safezonestartscantime"
        if (userToken.equals("")) {
            return
        }
        val queue = Volley.newRequestQueue(this)
        try {
            val stringRequest: StringRequest =
                object : StringRequest(Request.Method.GET, startScanTimeUrl, Response.Listener<String> {
                }, Response.ErrorListener {
                }) {
                    override fun getHeaders(): MutableMap<String, String> {
                        val headers = HashMap<String, String>()
                        headers["Content-Type"] = "application/x-www-form-urlencoded"
                        headers["Authorization"] = "Bearer $userToken"
                        return headers
                    }
                }
            queue.addRequestFinishedListener<Any> { queue.stop() }
            queue.add(stringRequest)
        } catch (err: ActivityNotFoundException) {
        }
    }



    /**
     * lat, lng and type are passed through as given, nulls included, and action names the
     * transition. GeofenceBroadcastReceiver sends "Enter", "InSide" or "Exit". The call runs
     * asynchronously and returns before the server answers, and a failure only prints its stack
     * trace.
     */
    fun AddSafeZoneNotificationToUser(lat:String?, lng:String?, type:String?, action:String ) {

        if (userToken.equals("")) {
            return
        }
        val apiInterface = RetrofitClient.getInstance().create(APIInterface::class.java)
        val addNotificationCall = apiInterface.addSafeZoneNotificationToUser("Bearer $userToken",lat, lng, type, action)
        addNotificationCall.enqueue(object : Callback<SafeZoneNotify> {
            override fun onResponse(call: Call<SafeZoneNotify>, response: retrofit2.Response<SafeZoneNotify>) {
                if (response.isSuccessful) {
                    val body = response.body()
                }
            }

            override fun onFailure(call: Call<SafeZoneNotify>, t: Throwable) {
                t.printStackTrace()
            }
        })
    }

    companion object {
        private const val TAG = "SafeZoneEcardScanSetting"
        /**
         * Shared by all instances and read by every network method. Empty means no stored token,
         * which makes those methods skip their calls.
         */
        var userToken= ""
        var x = ""
        var y = ""
    }
}
