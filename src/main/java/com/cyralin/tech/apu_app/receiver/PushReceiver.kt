/*
 * Custom push messages are logged and rebroadcast as com.jiguang.demo.message with their text in
 * the msg extra. Opened notifications are only logged, and multi-action clicks read the action
 * extra from the intent.
 */
package com.cyralin.tech.apu_app.receiver

import android.content.Context
import android.content.Intent
import android.util.Log
import cn.jpush.android.api.CustomMessage
import cn.jpush.android.api.NotificationMessage
import cn.jpush.android.service.JPushMessageReceiver

class PushReceiver : JPushMessageReceiver() {
    private val TAG = "PushMessageReceiver"
    override fun onMessage(context: Context?, customMessage: CustomMessage?) {
        Log.e(TAG, "[onMessage] $customMessage")
        val intent = Intent("com.jiguang.demo.message")
        // A null customMessage puts a null msg extra, and a null context means nothing is sent.
        intent.putExtra("msg", customMessage?.message)
        context?.sendBroadcast(intent)
    }

    override fun onNotifyMessageOpened(context: Context?, notificationMessage: NotificationMessage?) {
        Log.e(TAG, "[onNotifyMessageOpened] $notificationMessage")
    }

    override fun onMultiActionClicked(context: Context?, intent: Intent?) {
        var nActionExtra: String? = null
        if (intent != null) {
            val data = intent.extras
            if (null != data) {
                // A missing intent, bundle or key leaves nActionExtra null, which takes the
                // log-and-return path below.
                nActionExtra = data.getString("cn.jpush.android.NOTIFIACATION_ACTION_EXTRA")
            }
        }
        if (nActionExtra == null) {
            Log.d(TAG, "ACTION_NOTIFICATION_CLICK_ACTION nActionExtra is null")
            return
        }
    }
}
