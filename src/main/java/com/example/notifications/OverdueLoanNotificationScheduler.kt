package com.example.notifications

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent

object OverdueLoanNotificationScheduler {

    /**
     * Sets one daily, inexact alarm for the overdue-loan check. The PendingIntent is always the
     * same one, so a later call replaces the alarm instead of adding another.
     */
    fun schedule(context: Context) {
        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        val check = PendingIntent.getBroadcast(
            context,
            0,
            Intent(context, OverdueLoanCheckReceiver::class.java),
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        alarmManager.setInexactRepeating(
            AlarmManager.RTC_WAKEUP,
            System.currentTimeMillis() + AlarmManager.INTERVAL_HOUR,
            AlarmManager.INTERVAL_DAY,
            check
        )
    }
}
