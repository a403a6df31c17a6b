package com.renbera.miuithemes

import android.os.Looper
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.StandInServer
import java.io.File

@RunWith(RobolectricTestRunner::class)
class NewDesignTest {
    @Test
    fun firstLaunch() {
        val server = StandInServer.start(File("target/server"))
        try {
            val controller = Robolectric.buildActivity(NewDesign::class.java).setup()
            repeat(100) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(50) }
            val activity = controller.get()
            println("NEXT: " + shadowOf(activity).nextStartedActivity)
            println("STEP: " + NewDesign.highestStep)
        } finally {
            server.stop()
        }
    }
}
