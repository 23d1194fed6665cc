package com.cyralin.tech.apu_app

import android.content.Intent
import android.os.Build
import android.os.Looper
import android.widget.Toast
import cn.jpush.android.api.JPushInterface
import com.jarvan.fluwx.handlers.FluwxRequestHandler
import com.jarvan.fluwx.handlers.WXAPiHandler
import com.umeng.commonsdk.UMConfigure
import com.umeng.umeng_common_sdk.UmengCommonSdkPlugin
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    /**
     * JUnit makes a new instance for each test, so every test starts with its own activity that
     * has already been created, started and resumed.
     */
    private val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
    private val activity = controller.get()

    /** Plays the Dart side: delivers a call to the channel and collects the replies. */
    private fun call(channel: String, method: String, arguments: Any? = null) = mutableListOf<Any?>().also {
        activity.flutterEngine.dartExecutor.binaryMessenger.send(channel, MethodCall(method, arguments),
            object : MethodChannel.Result {
                override fun success(result: Any?) { it += result }
                override fun error(errorCode: String, errorMessage: String?, errorDetails: Any?) {
                    it += "error $errorCode $errorMessage $errorDetails"
                }
                override fun notImplemented() { it += "notImplemented" }
            })
    }

    /**
     * Returns the same list after idling the main looper, so the replies the activity posted there
     * have been added by then.
     */
    private fun callAndRun(method: String, arguments: Any? = null) =
        call("apujiyu", method, arguments).also { shadowOf(Looper.getMainLooper()).idle() }

    @Test
    fun startPreparesStatusBarAndUmeng() {
        assertEquals(0, activity.window.statusBarColor)
        // The activity passes a fixed app key and channel to Umeng and leaves its debug log off.
        assertEquals(listOf("YOUR_UMENG_APP_KEY", "oppo"), listOf(UMConfigure.sAppkey, UMConfigure.sChannel))
        assertFalse(UMConfigure.isDebugLog())
        assertSame(activity, UmengCommonSdkPlugin.savedContext)
    }

    @Test
    fun launchAppStoreOpensTheStorePage() {
        // One true reply means the handler finished. The store intent is then read back from the
        // activity's started-activity queue.
        assertEquals(listOf(true), callAndRun("launchAppStore"))
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals("market://details?id=com.cyralin.tech.apu_app", intent.dataString)
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, intent.flags)
    }

    @Test
    fun initNativeSdkSetsUpWeChatAndJPush() {
        assertEquals(listOf(true), callAndRun("initNativeSdk"))
        // WXAPiHandler and FluwxRequestHandler keep what they were handed, so these checks read
        // back the app id, the context and the launching intent given to them.
        assertEquals("YOUR_WECHAT_APP_ID", WXAPiHandler.appId)
        assertSame(activity, WXAPiHandler.context)
        assertSame(activity.intent, FluwxRequestHandler.requestIntent)
        assertEquals(false, JPushInterface.debugMode)
        assertSame(activity.applicationContext, JPushInterface.initContext)
    }

    @Test
    fun toastShowsMsgOrNull() {
        assertEquals(listOf(true), callAndRun("toast", mapOf("msg" to "hello")))
        assertEquals("hello", ShadowToast.getTextOfLatestToast())
        assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().duration)
        // With no "msg" key, argument("msg") gives null, and the toast still shows, with the text
        // "null".
        callAndRun("toast", emptyMap<String, Any>())
        assertEquals("null", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun unknownMethodRepliesError() {
        // The error callback in call joins its parts, so this shows code "error_code", message
        // "error_message" and null details.
        assertEquals(listOf("error error_code error_message null"), callAndRun("other"))
    }

    @Test
    fun repliesWaitForTheMainLooper() {
        val replies = call("apujiyu", "other")
        // Nothing has arrived before idling, which proves the reply is posted to the main looper
        // rather than given synchronously.
        assertEquals(0, replies.size)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, replies.size)
    }

    @Test
    fun newIntentIsLogged() {
        controller.newIntent(Intent("com.example.NEW"))
        assertTrue(ShadowLog.getLogsForTag("onNewIntent").any { it.msg.contains("com.example.NEW") })
    }

    @Test
    fun agoraAnswersUntilTheEngineIsDestroyed() {
        assertEquals(listOf("Android ${Build.VERSION.RELEASE}"), call("agora_uikit", "getPlatformVersion"))
        assertEquals(listOf("notImplemented"), call("agora_uikit", "other"))
        controller.pause().stop().destroy()
        assertEquals(listOf("notImplemented"), call("agora_uikit", "getPlatformVersion"))
    }
}
