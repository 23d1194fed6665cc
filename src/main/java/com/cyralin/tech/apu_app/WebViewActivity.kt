package com.cyralin.tech.apu_app

import android.os.Bundle
import android.webkit.WebView
import androidx.appcompat.app.AppCompatActivity

// Shows the page named by the "url" extra, as PrivacyActivity's agreement links ask.
class WebViewActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val webView = WebView(this)
        setContentView(webView)
        intent.getStringExtra("url")?.let { webView.loadUrl(it) }
    }
}
