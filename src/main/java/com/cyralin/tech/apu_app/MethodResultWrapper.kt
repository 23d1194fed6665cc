/*
 * One Handler on the main Looper is built per wrapper, and success, error and notImplemented each
 * post a lambda to it, so replies run later in posting order.
 */
package com.cyralin.tech.apu_app

import android.os.Handler
import android.os.Looper
import io.flutter.plugin.common.MethodChannel

// Forwards every result to the wrapped one on the main thread
internal class MethodResultWrapper(methodResult: MethodChannel.Result) : MethodChannel.Result {
    private val methodResult: MethodChannel.Result
    private val handler: Handler

    init {
        this.methodResult = methodResult
        handler = Handler(Looper.getMainLooper())
    }

    override fun success(result: Any?) {
        // Even a call made on the main thread is queued here, not sent synchronously.
        handler.post { methodResult.success(result) }
    }

    override fun error(
        errorCode: String, errorMessage: String?, errorDetails: Any?
    ) {
        handler.post { methodResult.error(errorCode, errorMessage, errorDetails) }
    }

    override fun notImplemented() {
        handler.post { methodResult.notImplemented() }
    }
}
