// Stand-in for the JPush client's receiver: hands each push broadcast to its action's callback.
package cn.jpush.android.service

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import cn.jpush.android.api.CustomMessage
import cn.jpush.android.api.NotificationMessage

abstract class JPushMessageReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        // Only these three actions reach a callback here and any other is dropped, while the JPush
        // receiver also reports registration, connection and alias results.
        when (intent?.action) {
            "cn.jpush.android.intent.MESSAGE_RECEIVED" ->
                onMessage(context, CustomMessage(intent.getStringExtra("cn.jpush.android.MESSAGE")))
            "cn.jpush.android.intent.NOTIFICATION_OPENED" ->
                onNotifyMessageOpened(context, NotificationMessage(intent.getStringExtra("cn.jpush.android.EXTRA")))
            "cn.jpush.android.intent.NOTIFICATION_CLICK_ACTION" -> onMultiActionClicked(context, intent)
        }
    }

    open fun onMessage(context: Context?, customMessage: CustomMessage?) {}

    open fun onNotifyMessageOpened(context: Context?, notificationMessage: NotificationMessage?) {}

    open fun onMultiActionClicked(context: Context?, intent: Intent?) {}
}
