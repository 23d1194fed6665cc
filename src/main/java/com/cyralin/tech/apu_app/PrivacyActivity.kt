/*
 * Shows a splash layout that gates the app behind a one-time privacy consent. onCreate makes the
 * status bar transparent and draws content behind it, loads the layout, then reads a boolean flag
 * from the "app_prefs" shared preferences. If the flag is set it goes straight to MainActivity.
 * Otherwise it wires up the consent text and the two buttons. Accepting saves the flag before
 * navigating, so later launches skip the prompt. The consent text gets clickable spans, each
 * opening WebViewActivity with a URL chosen from the span's text.
 */
package com.cyralin.tech.apu_app

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.edit
import androidx.core.graphics.toColorInt
import java.util.regex.Pattern

class PrivacyActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        // 设置状态栏为透明色
        window.statusBarColor = Color.TRANSPARENT
        // Layout-fullscreen plus layout-stable lets the layout draw under the transparent status
        // bar.
        window.decorView.systemUiVisibility = (
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                )

        setContentView(R.layout.layout_splash)

        // Both branches need the views from layout_splash, so this check must come after
        // setContentView.
        if (isPrivacyAgreed()) {
            // 已同意，直接跳转主界面
            navigateToMain()
        } else {
            // 显示隐私声明对话框
            showPrivacyDialog()
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
    }

    private fun showPrivacyDialog() {
        val txt = findViewById<TextView>(R.id.privacyTxt)
        val btnAccept = findViewById<Button>(R.id.btnAccept)
        val btnReject = findViewById<Button>(R.id.btnReject)

        txt.text = buildPrivacyText(
            "点击“同意”，视为您已经阅读并同意示例应用《用户协议》和《隐私政策》",
            "点击“同意”，视为您已经阅读并同意示例应用#《用户协议》#和#《隐私政策》#",
            txt
        )

        btnAccept.setOnClickListener {
            acceptPrivacy()
        }

        btnReject.setOnClickListener {
            // Finishes this activity and those below it in the task that share its affinity.
            finishAffinity()
            // 完全退出程序
        }
    }

    private fun isPrivacyAgreed(): Boolean {
        val prefs = getSharedPreferences("app_prefs", MODE_PRIVATE)
        return prefs.getBoolean("agreed_to_privacy", false)
    }

    /**
     * The flag is written before navigating, so isPrivacyAgreed returns true on the next launch.
     */
    private fun acceptPrivacy() {
        val prefs = getSharedPreferences("app_prefs", MODE_PRIVATE)
        prefs.edit { putBoolean("agreed_to_privacy", true) }
        navigateToMain()
    }

    private fun navigateToMain() {
        Log.e("Flutter", "4")
        val intent = Intent(this, MainActivity::class.java)
            .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        startActivity(intent)
        finish()
    }


    /**
     * Draws a link in a fixed color with no underline and no press highlight. A click opens the
     * policy page that matches the link's text.
     */
    class AgreementLinkSpan(
        private val text: String,
        private val activity: PrivacyActivity,
        private val linkColor: Int,
        private val textView: TextView
    ) : ClickableSpan() {

        override fun onClick(widget: View) {
            // Drops the first and last characters, so "《用户协议》" becomes "用户协议". A title containing
            // neither keyword does nothing on click.
            val title = text.subSequence(1, text.length - 1)
            when {
                title.contains("用户") -> {
                    val intent =
                        Intent(activity, WebViewActivity::class.java)
                    intent.putExtra("url", "https://docs.example/policy?type=2")
                    activity.startActivity(intent)
                }

                title.contains("隐私") -> {
                    val intent =
                        Intent(activity, WebViewActivity::class.java)
                    intent.putExtra("url", "https://docs.example/policy?type=1")
                    activity.startActivity(intent)
                }
            }
        }

        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            ds.color = linkColor
            ds.bgColor = Color.TRANSPARENT  // 去除背景色
            ds.isUnderlineText = false      // 去除下划线
            // Clearing the TextView's highlight color hides the tint normally shown while a span
            // is pressed.
            textView.highlightColor = Color.TRANSPARENT
        }
    }

    // markedText 中以 # 包围的片段会在 originText 中设置为可点击链接
    private fun buildPrivacyText(originText: String, markedText: String, textView: TextView): SpannableString {
        val linkColor = "#1C3F7D".toColorInt()

        // Group 1 captures text between two # that contains no # or |. For the marked text above
        // it yields "《用户协议》" and then "《隐私政策》".
        val matcher = Pattern.compile("#([^\\#|]+)#").matcher(markedText)

        val spannableString = SpannableString(originText)
            // The movement method, which makes spans clickable, is set only if at least one marker
            // exists. The reset is needed because find already consumed the first match, which the
            // loop would otherwise skip.
            if (matcher.find()) {
                textView.movementMethod = LinkMovementMethod.getInstance()
                matcher.reset()
            }
        while (matcher.find()) {
            val matchedText = matcher.group(1)
            // Positions come from the unmarked text because the markers shift offsets. indexOf
            // returns the first occurrence, so a repeated fragment would always mark that first
            // spot. If the fragment is absent from originText, start is -1 and setSpan fails.
            val start = originText.indexOf(matchedText!!)
            val end = start + matchedText.length
            val clickableSpan = AgreementLinkSpan(matchedText, this, linkColor, textView)
            spannableString.setSpan(
                clickableSpan,
                start,
                end,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        return spannableString
    }
}
