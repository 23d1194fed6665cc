package com.cyralin.tech.apu_app

import android.content.Context
import android.content.Intent
import android.net.Uri

// Opens the app's page in the phone's app store.
object MarketUtils {
    fun getTools() = this

    fun startMarket(context: Context, packageName: String) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName"))
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }
}
