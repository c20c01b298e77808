/*
 * Sets up the app's one activity: edge-to-edge drawing, a single notification-permission prompt, a
 * call to the overdue-loan scheduler, and then the BibliotecaApp composable as content. A flag in
 * private preferences keeps onCreate from prompting again when it runs a second time.
 */
package com.example

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.core.content.ContextCompat
import com.example.notifications.OverdueLoanNotificationScheduler
import com.example.ui.BibliotecaApp

class MainActivity : ComponentActivity() {
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        
        enableEdgeToEdge()
        requestNotificationPermissionOnce()
        OverdueLoanNotificationScheduler.schedule(this)
        
        setContent {
            BibliotecaApp()
        }
    }

    private fun requestNotificationPermissionOnce() {
        // POST_NOTIFICATIONS is a runtime permission only from API 33 (TIRAMISU), so nothing is
        // asked below that level.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) return

        val granted = ContextCompat.checkSelfPermission(
            this,
            Manifest.permission.POST_NOTIFICATIONS
        ) == PackageManager.PERMISSION_GRANTED
        if (granted) return

        val preferences = getSharedPreferences("biblioteca_notifications", MODE_PRIVATE)
        val alreadyPrompted = preferences.getBoolean("notification_permission_prompted", false)

        // The flag is saved before the request, so even a dismissed or denied dialog is shown only
        // once while these preferences last.
        if (!alreadyPrompted) {
            preferences.edit()
                .putBoolean("notification_permission_prompted", true)
                .apply()
            requestPermissions(arrayOf(Manifest.permission.POST_NOTIFICATIONS), 1001)
        }
    }
}
