package com.renbera.miuithemes

import android.os.Looper
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * Runs the main looper, moving its clock on by [clockStep] each round (zero: only what is due),
 * until [done] or [seconds] of real time pass; background work gets 20 ms between rounds.
 */
fun idleUntil(seconds: Int = 10, clockStep: Duration = Duration.ofMillis(100), done: () -> Boolean) {
    val end = System.currentTimeMillis() + seconds * 1000L
    while (!done() && System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idleFor(clockStep)
        Thread.sleep(20)
    }
}
