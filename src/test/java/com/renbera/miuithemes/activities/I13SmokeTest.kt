package com.renbera.miuithemes.activities

import android.content.Intent
import org.robolectric.RuntimeEnvironment
import com.renbera.miuithemes.RecomenActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class I13SmokeTest {
    private fun <T : android.app.Activity> go(c: Class<T>) {
        try { Robolectric.buildActivity(c, Intent(RuntimeEnvironment.getApplication(), c)).setup() ; println("OK " + c.simpleName) }
        catch (e: Throwable) { println("FAIL " + c.simpleName + " " + e); e.printStackTrace(System.out) }
    }
    @Test fun all() {
        go(SettingsActivity::class.java); go(AboutActivity::class.java); go(FAQActivity::class.java)
        go(HowToUseActivity::class.java); go(OwnWebView::class.java); go(ReportProblem::class.java); go(RecomenActivity::class.java)
    }
}
