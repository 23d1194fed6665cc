/*
 * Hosts the Flutter UI and answers the "apujiyu" method channel, which Dart uses to open the store
 * page, start the Fluwx and JPush setup, and show toasts. Umeng pre-initialisation runs in
 * onCreate, but the Fluwx and JPush setup waits until Dart sends initNativeSdk.
 */
package com.cyralin.tech.apu_app

import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.widget.Toast
import cn.jpush.android.api.JPushInterface
import com.jarvan.fluwx.handlers.FluwxRequestHandler
import com.jarvan.fluwx.handlers.WXAPiHandler
import com.umeng.commonsdk.UMConfigure
import com.umeng.umeng_common_sdk.UmengCommonSdkPlugin
import io.flutter.embedding.android.FlutterActivity
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.plugin.common.MethodChannel

class MainActivity : FlutterActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // statusBarColor exists only from API 21, so older devices keep the default bar colour.
        if (Build.VERSION.SDK_INT >= 21) {
            window.statusBarColor = Color.TRANSPARENT
        }
        UMConfigure.preInit(
            this,
            "YOUR_UMENG_APP_KEY",  //渠道 googlet oppo samsung xiaomi对应厂商平台的渠道商店
            "oppo"
        )
        UMConfigure.setLogEnabled(false)
        UmengCommonSdkPlugin.setContext(this)
    }

    protected override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        Log.e("onNewIntent", intent.toString())
    }

    override fun configureFlutterEngine(flutterEngine: FlutterEngine) {
        super.configureFlutterEngine(flutterEngine)
        flutterEngine.plugins.add(AgoraUikitPlugin())
        val messenger = flutterEngine.dartExecutor.binaryMessenger
        val methodChannel = MethodChannel(messenger, "apujiyu")
        methodChannel.setMethodCallHandler { rawCall, rawResult ->
            val result = MethodResultWrapper(rawResult)
            if (rawCall.method == "launchAppStore") {
                MarketUtils.getTools().startMarket(context, "com.cyralin.tech.apu_app")
                result.success(true)
            } else if (rawCall.method == "initNativeSdk") {
                // Registers the app id with Fluwx first, then hands FluwxRequestHandler the intent
                // that launched this activity.
                WXAPiHandler.setupWxApi("YOUR_WECHAT_APP_ID", this@MainActivity)
                FluwxRequestHandler.handleRequestInfoFromIntent(this@MainActivity.intent)
                JPushInterface.setDebugMode(false)
                JPushInterface.init(this.applicationContext)
                result.success(true)
            } else if (rawCall.method == "toast") {
                val msg = rawCall.argument<String>("msg")
                // A missing msg argument is shown as the text null, since toString on a null
                // String? returns "null".
                Toast.makeText(context, msg.toString(), Toast.LENGTH_LONG)
                    .show()
                result.success(true)
            } else {
                // Any other method name gets an error reply rather than notImplemented.
                result.error("error_code", "error_message", null)
            }
        }
    }

}
