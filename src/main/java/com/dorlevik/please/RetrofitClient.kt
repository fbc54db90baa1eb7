package com.dorlevik.please

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object RetrofitClient {
    private const val BASE_URL = "https://api.helpline.example/"
    private const val SAFE_ZONE_URL = "https://api.safezone.example/"

    /**
     * The servers are settings, read when each request is made: the system properties helpline.url
     * and safezone.url, with the app's servers as defaults.
     */
    fun baseUrl(): String = System.getProperty("helpline.url", BASE_URL)

    fun safeZoneUrl(): String = System.getProperty("safezone.url", SAFE_ZONE_URL)

    /**
     * Every call builds a new Retrofit instance; nothing is cached.
     */
    fun getInstance(): Retrofit {
        return Retrofit.Builder()
            .baseUrl(baseUrl())
            .addConverterFactory(GsonConverterFactory.create())
            .build()
    }
}
