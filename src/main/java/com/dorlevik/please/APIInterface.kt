/*
 * Declares, for Retrofit, one form-encoded POST reporting a safe-zone event; lat, lng and type may
 * be null, and Retrofit then leaves them out of the form.
 */
package com.dorlevik.please

import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.Header
import retrofit2.http.POST

interface APIInterface {
    @FormUrlEncoded
    @POST("user/addsafezonenotification")
    fun addSafeZoneNotificationToUser(
        @Header("Authorization") authorization: String,
        @Field("lat") lat: String?,
        @Field("lng") lng: String?,
        @Field("type") type: String?,
        @Field("action") action: String
    ): Call<SafeZoneNotify>
}
