/*
 * These Robolectric tests check the overdue-loan alarm end to end. They schedule the check, fire
 * its only alarm by hand, and then read the notifications that were posted. Each test starts by
 * emptying the stub API's data and granting POST_NOTIFICATIONS, then seeds loans through the
 * logged-in repository.
 */
package com.example

import android.Manifest
import android.app.AlarmManager
import android.app.Application
import android.app.NotificationManager
import android.os.Looper
import com.example.StubApi.context
import com.example.notifications.OverdueLoanNotificationScheduler
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The overdue-loan check that MainActivity schedules, fired as AlarmManager fires it. */
@RunWith(RobolectricTestRunner::class)
class OverdueNotificationTest {
    /**
     * This is a getter, so each read fetches a fresh shadow, and the polling loop sees
     * notifications posted after it started.
     */
    private val notifications get() = shadowOf(context.getSystemService(NotificationManager::class.java))

    @Before
    fun freshStub() {
        StubApi.reset()
        shadowOf(context as Application).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
    }

    private fun fireTheAlarm() {
        OverdueLoanNotificationScheduler.schedule(context)
        val alarms = shadowOf(context.getSystemService(AlarmManager::class.java))
        // Exactly one alarm must exist, so that single() below is sure to fire the scheduler's
        // alarm.
        assertEquals(1, alarms.scheduledAlarms.size)
        // Sending the PendingIntent by hand delivers what AlarmManager would deliver, and idling
        // the main looper runs the work that the delivery queued.
        alarms.scheduledAlarms.single().operation!!.send()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun anOverdueLoanIsAnnounced() {
        // Days -10 to -3 mean the book was withdrawn ten days ago and was due three days ago, so
        // the loan is overdue. The next loan is due in seven days, so only this one counts.
        StubApi.seed(StubApi.repository(), "REDES", loanDays = -10 to -3)
        StubApi.seed(StubApi.repository(), "EM DIA", employee = "Bruno Lima", loanDays = 0 to 7)
        fireTheAlarm()
        val deadline = System.currentTimeMillis() + 10_000
        // The check reaches the stub over the network off the main thread, so this loop polls for
        // up to ten seconds instead of asserting at once.
        while (notifications.allNotifications.isEmpty() && System.currentTimeMillis() < deadline) Thread.sleep(50)
        val shown = shadowOf(notifications.allNotifications.single())
        assertEquals("1 empréstimo(s) em atraso", shown.contentTitle)
        assertEquals("REDES — Ana Souza", shown.contentText)
    }

    @Test
    fun nothingIsPostedWhenNoLoanIsOverdue() {
        StubApi.seed(StubApi.repository(), "EM DIA", loanDays = 0 to 7)
        fireTheAlarm()
        // A fixed wait gives the check time to finish; without it, the emptiness assertion could
        // pass before the check has even run.
        Thread.sleep(1500)
        assertTrue(notifications.allNotifications.isEmpty())
    }
}
