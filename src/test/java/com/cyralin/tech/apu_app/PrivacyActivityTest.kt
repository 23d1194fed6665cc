/*
 * Launches the app through its launcher intent and checks the privacy gate. On a first start it
 * shows a notice with two links and accept and reject buttons. Accepting stores
 * "agreed_to_privacy" and replaces the task with MainActivity. Rejecting only finishes. A stored
 * agreement skips straight to MainActivity. The links open WebViewActivity with each page's URL.
 */
package com.cyralin.tech.apu_app

import android.app.Activity
import android.content.Intent
import android.text.Spanned
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PrivacyActivityTest {
    /**
     * Robolectric resets app data between tests, so every test starts without a stored agreement
     * unless it writes one itself.
     */
    private val prefs = RuntimeEnvironment.getApplication().getSharedPreferences("app_prefs", 0)

    private fun Activity.text(id: Int) = findViewById<TextView>(id).text

    private fun Activity.links(): List<ClickableSpan> {
        val text = text(R.id.privacyTxt) as Spanned
        // The spans are sorted by start position, so index 0 is the user-agreement link and index
        // 1 is the privacy-policy link, in the order they appear in the text.
        return text.getSpans(0, text.length, ClickableSpan::class.java).sortedBy { text.getSpanStart(it) }
    }

    private fun assertOpensMain(activity: Activity) {
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(MainActivity::class.java.name, next.component!!.className)
        // NEW_TASK together with CLEAR_TASK means MainActivity starts in a new task with the
        // privacy screen cleared, so Back does not return to it.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK, next.flags)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun firstStartShowsNoticeWithTwoColouredLinks() {
        val activity = Launch.launch()
        assertTrue(activity is PrivacyActivity && activity.application is MyApp)
        val text = activity.text(R.id.privacyTxt) as Spanned
        assertEquals("点击“同意”，视为您已经阅读并同意示例应用《用户协议》和《隐私政策》", text.toString())
        val links = activity.links()
        assertEquals(listOf("《用户协议》", "《隐私政策》"), links.map { text.substring(text.getSpanStart(it), text.getSpanEnd(it)) })
        // Applying the privacy link's draw state to a blank paint shows the link colour the
        // activity sets.
        assertEquals(0xFF1C3F7D.toInt(), TextPaint().also { links[1].updateDrawState(it) }.color)
        assertEquals(listOf("同意", "不同意"), listOf(R.id.btnAccept, R.id.btnReject).map { activity.text(it) })
    }

    @Test
    fun acceptStoresAgreementAndOpensMain() {
        val activity = Launch.launch()
        activity.findViewById<TextView>(R.id.btnAccept).performClick()
        assertTrue(prefs.getBoolean("agreed_to_privacy", false))
        assertOpensMain(activity)
    }

    @Test
    fun rejectClosesWithoutStoring() {
        val activity = Launch.launch()
        activity.findViewById<TextView>(R.id.btnReject).performClick()
        assertTrue(activity.isFinishing)
        // Rejecting must not write the key at all, not even false, so the next launch asks again.
        assertFalse(prefs.contains("agreed_to_privacy"))
    }

    @Test
    fun returningUserGoesStraightToMain() {
        prefs.edit().putBoolean("agreed_to_privacy", true).commit()
        assertOpensMain(Launch.launch())
    }

    @Test
    fun agreementLinksOpenTheirPagesInWebView() {
        val activity = Launch.launch()
        // Each click starts one activity. Reading the next started activity right after the click
        // pairs each link with its own intent.
        val pages = activity.links().map {
            it.onClick(activity.findViewById(R.id.privacyTxt))
            shadowOf(activity).nextStartedActivity
        }
        // The first link (user agreement) uses type=2 and the second (privacy policy) uses type=1.
        assertEquals(listOf("https://docs.example/policy?type=2", "https://docs.example/policy?type=1"),
            pages.map { it.getStringExtra("url") })
        val web = Robolectric.buildActivity(WebViewActivity::class.java, pages[0]).setup().get()
        // WebViewActivity sets a bare WebView as its content view, so it is the only child of the
        // content frame.
        val webView = web.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as WebView
        assertEquals("https://docs.example/policy?type=2", shadowOf(webView).lastLoadedUrl)
    }
}
