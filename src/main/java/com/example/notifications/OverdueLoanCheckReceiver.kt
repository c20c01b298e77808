package com.example.notifications

import android.Manifest
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.util.Log
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import com.example.MainActivity
import com.example.R
import com.example.data.ApiLibraryRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The check that OverdueLoanNotificationScheduler's alarm starts: reads the loans with the stored
 * session and announces the overdue ones in one notification.
 */
class OverdueLoanCheckReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        // The read goes over the network, so it runs off the main thread while the broadcast is
        // kept alive.
        val pendingResult = goAsync()
        val appContext = context.applicationContext
        CoroutineScope(Dispatchers.IO).launch {
            try {
                checkOverdueLoans(appContext)
            } finally {
                pendingResult.finish()
            }
        }
    }

    private suspend fun checkOverdueLoans(context: Context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
            ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS) !=
            PackageManager.PERMISSION_GRANTED
        ) return

        val repository = ApiLibraryRepository(context)
        if (!repository.isUserLoggedIn()) return
        val overdue = try {
            repository.getLoans().filter { it.isOverdueNow }
        } catch (error: Exception) {
            Log.e(TAG, "Falha ao verificar empréstimos atrasados", error)
            return
        }
        if (overdue.isEmpty()) return

        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        manager.createNotificationChannel(
            NotificationChannel(CHANNEL_ID, "Empréstimos atrasados", NotificationManager.IMPORTANCE_DEFAULT)
        )
        val openApp = PendingIntent.getActivity(
            context,
            0,
            Intent(context, MainActivity::class.java),
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        val title = "${overdue.size} empréstimo(s) em atraso"
        val details = overdue.joinToString("\n") { "${it.bookTitle} — ${it.employeeName}" }
        val notification = NotificationCompat.Builder(context, CHANNEL_ID)
            .setSmallIcon(R.drawable.ic_launcher)
            .setContentTitle(title)
            .setContentText(details)
            .setStyle(NotificationCompat.BigTextStyle().bigText(details))
            .setContentIntent(openApp)
            .setAutoCancel(true)
            .build()
        manager.notify(NOTIFICATION_ID, notification)
    }

    companion object {
        private const val TAG = "OverdueLoanCheck"
        private const val CHANNEL_ID = "overdue_loans"
        private const val NOTIFICATION_ID = 1001
    }
}
