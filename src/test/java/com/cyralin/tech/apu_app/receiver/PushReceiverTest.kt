/*
 * Sends JPush-style broadcasts to the app and checks how PushReceiver reacts, through its
 * rebroadcasts or through lines logged under the "PushMessageReceiver" tag.
 */
package com.cyralin.tech.apu_app.receiver

import android.content.Intent
import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class PushReceiverTest {
    private val app = RuntimeEnvironment.getApplication()

    /** Broadcasts as the push service does; the manifest's registration delivers it. */
    private fun push(action: String, vararg extras: Pair<String, String>) {
        // The action suffix chooses which callback the receiver base class calls. The extras
        // become that callback's message fields.
        val intent = Intent("cn.jpush.android.intent.$action")
        extras.forEach { intent.putExtra(it.first, it.second) }
        app.sendBroadcast(intent)
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Counts log lines rather than checking that one exists, so the test can confirm each delivery
     * logs exactly once.
     */
    private fun logs(text: String) = ShadowLog.getLogsForTag("PushMessageReceiver").count { it.msg.contains(text) }

    @Test
    fun customMessageIsRebroadcast() {
        push("MESSAGE_RECEIVED", "cn.jpush.android.MESSAGE" to "hello")
        // last() is the newest broadcast, which is the receiver's rebroadcast and not the incoming
        // push.
        val out = shadowOf(app).broadcastIntents.last()
        assertEquals("com.jiguang.demo.message", out.action)
        assertEquals("hello", out.getStringExtra("msg"))
    }

    @Test
    fun openedNotificationIsLogged() {
        push("NOTIFICATION_OPENED", "cn.jpush.android.EXTRA" to "{k:1}")
        assertEquals(1, logs("[onNotifyMessageOpened] NotificationMessage(notificationExtras={k:1})"))
    }

    @Test
    fun multiActionClickLogsOnlyAMissingExtra() {
        val missing = "ACTION_NOTIFICATION_CLICK_ACTION nActionExtra is null"
        // An intent carrying the action extra logs no missing-extra line. Afterwards, no extras,
        // an unrelated extra and a null intent each log it once, which gives 3.
        push("NOTIFICATION_CLICK_ACTION", "cn.jpush.android.NOTIFIACATION_ACTION_EXTRA" to "reply")
        assertEquals(0, logs(missing))
        push("NOTIFICATION_CLICK_ACTION")
        push("NOTIFICATION_CLICK_ACTION", "other" to "x")
        // Calls the receiver directly, because a broadcast cannot carry a null intent.
        PushReceiver().onMultiActionClicked(app, null)
        assertEquals(3, logs(missing))
    }
}
