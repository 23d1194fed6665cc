// Stand-in for the JPush client (a push service): keeps what it is handed, contacts nothing.
package cn.jpush.android.api

import android.content.Context

object JPushInterface {
    var debugMode: Boolean? = null
    var initContext: Context? = null

    fun setDebugMode(debug: Boolean) {
        debugMode = debug
    }

    fun init(context: Context) {
        initContext = context
    }
}
