// Stand-in for the BidMachine SDK's VAST show-listener adapter: it only carries the ad callback
// that show failures are reported to.
package adapters

class ListenerAdapter(@JvmField val callback: Any?)
