/*
 * Carries an optional latitude and longitude; either may be null.
 */
package com.dorlevik.please.bglocationaccess

data class BackgroundLocationEvent(
    val latitude: Double?,
    val longitude: Double?
)
