// Stand-in for the BidMachine SDK's holder of a VAST show listener, with the show options and mode
// it was registered with.
package adshow

class ShowListenerHolder(
    @JvmField val listener: Any?,
    @JvmField val options: Any? = null,
    @JvmField val mode: Any? = null,
)
