// Stand-in for the BidMachine SDK's VAST video view: the holder of the listener it reports to.
package player

import adshow.ShowListenerHolder

class VastView {
    @JvmField var listenerHolder: ShowListenerHolder? = null
}
