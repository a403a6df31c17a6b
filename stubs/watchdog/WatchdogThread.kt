// Stand-in for Okio's watchdog thread; no timeouts are watched here, so it ends at once.
package watchdog

class WatchdogThread(name: String) : Thread(name)
