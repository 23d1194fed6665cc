package com.cyralin.tech.apu_app

import android.app.Activity
import android.widget.TextView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The start (mvn -B test -Dtest=Launch): opens the app from its launcher and prints the screen. */
@RunWith(RobolectricTestRunner::class)
class Launch {
    @Test
    fun start() {
        val activity = launch()
        for (id in listOf(R.id.privacyTxt, R.id.btnAccept, R.id.btnReject)) {
            println(activity.findViewById<TextView>(id).text)
        }
    }

    companion object {
        /** Starts the manifest's MAIN/LAUNCHER activity, as Android's launcher does. */
        fun launch(): Activity {
            val app = RuntimeEnvironment.getApplication()
            val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
            val activityClass = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
            return Robolectric.buildActivity(activityClass, intent).setup().get()
        }
    }
}
