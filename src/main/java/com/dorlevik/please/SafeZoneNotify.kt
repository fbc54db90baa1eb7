/*
 * Holds a latitude, longitude and state, all as mutable strings.
 */
package com.dorlevik.please

class SafeZoneNotify(var lat: String, var lng: String, var state: String)
