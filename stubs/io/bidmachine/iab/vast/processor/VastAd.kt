// Stand-in for the BidMachine SDK's parsed VAST ad (io.bidmachine.iab.vast.processor.VastAd).
package io.bidmachine.iab.vast.processor

class VastAd
