/*
 * Schedules and cancels a once-a-day reminder alarm, and posts its notification when the alarm
 * fires. schedule picks the next 20:00 local time and registers an inexact repeating RTC_WAKEUP
 * alarm. ReminderReceiver answers it. schedule and cancel rebuild the same broadcast
 * PendingIntent, so cancel matches the alarm schedule set. The receiver makes sure the channel
 * exists before posting under the shared CHANNEL_ID.
 */
package com.peltevo.android.services

import android.app.AlarmManager
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationCompat
import com.peltevo.android.MainActivity
import com.peltevo.android.R
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.LocalTime
import java.time.ZoneId

/** The nightly reminder: an inexact daily alarm that ReminderReceiver answers with a notification. */
object ReminderScheduler {
    const val CHANNEL_ID = "reminder"
    /**
     * Local time of day for the reminder, 20:00.
     */
    private val AT: LocalTime = LocalTime.of(20, 0)

    /**
     * Called by the receiver before every post, so the channel exists even if nothing created it
     * earlier.
     */
    fun ensureChannel(context: Context) {
        val channel = NotificationChannel(CHANNEL_ID, context.getString(R.string.reminder_channel), NotificationManager.IMPORTANCE_DEFAULT)
        context.getSystemService(NotificationManager::class.java).createNotificationChannel(channel)
    }

    fun schedule(context: Context) {
        val now = LocalDateTime.now()
        val today = LocalDate.now().atTime(AT)
        // At 19:30 the first alarm is today at 20:00. At exactly 20:00, isAfter is false, so it
        // moves to tomorrow. At 21:00 it is tomorrow at 20:00.
        val first = if (today.isAfter(now)) today else today.plusDays(1)
        // The local date-time is read in the device's current zone to get the epoch millis the
        // alarm needs.
        val millis = first.atZone(ZoneId.systemDefault()).toInstant().toEpochMilli()
        // Inexact repeating lets the system shift delivery. The reminder may therefore arrive
        // somewhat after 20:00.
        context.getSystemService(AlarmManager::class.java)
            .setInexactRepeating(AlarmManager.RTC_WAKEUP, millis, AlarmManager.INTERVAL_DAY, alarmIntent(context))
    }

    fun cancel(context: Context) {
        context.getSystemService(AlarmManager::class.java).cancel(alarmIntent(context))
    }

    /**
     * The same request code and component each time yield an equal PendingIntent, and cancel
     * relies on that. FLAG_IMMUTABLE is required on recent Android versions.
     */
    private fun alarmIntent(context: Context): PendingIntent =
        PendingIntent.getBroadcast(context, 0, Intent(context, ReminderReceiver::class.java), PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)
}

/** Posts the reminder; a tap opens the app. */
class ReminderReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        ReminderScheduler.ensureChannel(context)
        val open = PendingIntent.getActivity(context, 0, Intent(context, MainActivity::class.java), PendingIntent.FLAG_IMMUTABLE)
        // setAutoCancel removes the notification once its tap opens MainActivity.
        val notification = NotificationCompat.Builder(context, ReminderScheduler.CHANNEL_ID)
            .setSmallIcon(R.drawable.ic_stat)
            .setContentTitle(context.getString(R.string.app_name))
            .setContentText(context.getString(R.string.reminder_text))
            .setContentIntent(open)
            .setAutoCancel(true)
            .build()
        // The fixed id 1 makes each night's notification replace the previous one instead of
        // stacking.
        context.getSystemService(NotificationManager::class.java).notify(1, notification)
    }
}
