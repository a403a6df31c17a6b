// Stand-in for the BidMachine SDK's video player activity task run as the activity closes; there
// is no player surface to release here.
package tasks

class SurfaceRunnable(val target: Any?, val kind: Int) : Runnable {
    override fun run() {}
}
