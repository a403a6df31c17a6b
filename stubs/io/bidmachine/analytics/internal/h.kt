// Stand-in for an internal analytics event type of the BidMachine SDK
// (io.bidmachine.analytics.internal.h and its nested class a).
package io.bidmachine.analytics.internal

class h {
    class a
}
