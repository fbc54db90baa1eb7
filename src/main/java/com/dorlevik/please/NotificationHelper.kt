/*
 * Posts safe-zone alerts as high-priority big-text notifications that open a chosen activity when
 * tapped. Constructing the helper makes sure, on Android 8.0 and later, that its single channel
 * exists, so sendHighPriorityNotification can post to CHANNEL_ID right away. Each post is dropped
 * without notice when notification permission is not granted.
 */
package com.dorlevik.please

import android.Manifest
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.Build
import androidx.annotation.RequiresApi
import androidx.core.app.ActivityCompat
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import java.util.Random

class NotificationHelper(base: Context?) : ContextWrapper(base) {
    private val CHANNEL_ID: String
    private val CHANNEL_NAME: String = "Safe Zone Channel"

    init {
        // There is no separator, so the id is "com.dorlevik.pleaseSafe Zone Channel". Renaming
        // the channel name therefore creates a new channel.
        CHANNEL_ID = "com.dorlevik.please" + CHANNEL_NAME
        // Android versions below 8.0 have no channels; NotificationCompat then ignores the channel
        // id, and the PRIORITY_HIGH set on the builder sets how prominent the alert is.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createChannels()
        }

    }

    @RequiresApi(Build.VERSION_CODES.O)
    private fun createChannels() {
        val highChannel =
            NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_HIGH)
        highChannel.enableLights(true)
        highChannel.enableVibration(true)
        highChannel.description = "this is the description of the channel."
        highChannel.lightColor = Color.RED
        highChannel.lockscreenVisibility = Notification.VISIBILITY_PUBLIC
        // Creating a channel again with an existing id does not reset the settings the user chose,
        // so each new helper instance can call this.
        val notificationManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.createNotificationChannel(highChannel)
    }

    fun sendHighPriorityNotification(title: String?, body: String?, activityName: Class<*>?) {
        val notificationIntent = Intent(this, activityName)
        val pendingIntent =
            PendingIntent.getActivity(this, 267, notificationIntent, PendingIntent.FLAG_IMMUTABLE)
        val notification = NotificationCompat.Builder(this, CHANNEL_ID)
            .setContentTitle(title)
            .setContentText(body)
            .setSmallIcon(R.drawable.ic_notification)
            .setLargeIcon(BitmapFactory.decodeResource(resources, R.drawable.ic_icon_large))
            .setSmallIcon(R.drawable.ic_notification)
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setStyle(
                NotificationCompat.BigTextStyle()
                    .setSummaryText("Safe Zone Alert")
                    .setBigContentTitle(title)
                    .bigText(body)
            )
            .setContentIntent(pendingIntent)
            .setAutoCancel(true)
            .setColor(Color.GREEN)
            .setColorized(true)
            .build()

        if (ActivityCompat.checkSelfPermission(
                this,
                Manifest.permission.POST_NOTIFICATIONS
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            return
        }
        // A random id for each post normally lets a new alert stay beside earlier ones; only two
        // equal random ids would replace each other.
        NotificationManagerCompat.from(this).notify(Random().nextInt(), notification)
    }

    companion object {
        private const val TAG = "NotificationHelper"
    }
}
