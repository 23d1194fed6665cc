// Stand-ins for the fluwx plugin's handlers (WeChat sign-in and sharing): keep what they are handed.
package com.jarvan.fluwx.handlers

import android.content.Context
import android.content.Intent

object WXAPiHandler {
    var appId: String? = null
    var context: Context? = null

    fun setupWxApi(appId: String, context: Context) {
        this.appId = appId
        this.context = context
    }
}

object FluwxRequestHandler {
    var requestIntent: Intent? = null

    fun handleRequestInfoFromIntent(intent: Intent) {
        requestIntent = intent
    }
}
