package com.renbera.miuithemes

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import standin.StandInServer
import java.io.File

/**
 * README's start command (`mvn -B test -Dtest=AppStart`), left out of the plain test run: launches
 * NewDesign with the stand-in server, runs the startup to its end (the how-to screen returns as
 * when the user closes it), prints the texts on the screen and saves it as target/start.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class AppStart {
    @Test
    fun start() {
        val server = StandInServer.start(File(System.getProperty("server.dir")))
        try {
            val activity = Robolectric.buildActivity(NewDesign::class.java).setup().get()
            runFor(activity, 8_000)
            printScreen(activity)
        } finally {
            server.stop()
        }
    }

    private fun runFor(activity: Activity, millis: Long) {
        val end = System.currentTimeMillis() + millis
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200))
            // The first run opens the how-to screen for a result: it comes back closed.
            shadowOf(activity).nextStartedActivityForResult?.let {
                println("opened: " + it.intent.component?.className)
                shadowOf(activity).receiveResult(it.intent, Activity.RESULT_CANCELED, null)
            }
            Thread.sleep(50)
        }
    }

    private fun printScreen(activity: Activity) {
        val root = activity.window.decorView
        fun texts(view: View) {
            if (!view.isShown) return
            if (view is TextView && view.text.isNotBlank()) println("text: " + view.text)
            if (view is ViewGroup) for (i in 0 until view.childCount) texts(view.getChildAt(i))
        }
        texts(root)
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        File("target/start.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("screen saved: target/start.png")
    }
}
