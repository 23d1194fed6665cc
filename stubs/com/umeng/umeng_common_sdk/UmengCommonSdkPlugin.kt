// Stand-in for the Umeng Flutter plugin's Android class; it keeps the context it was handed.
package com.umeng.umeng_common_sdk

import android.content.Context

object UmengCommonSdkPlugin {
    var savedContext: Context? = null

    fun setContext(context: Context) {
        savedContext = context
    }
}
