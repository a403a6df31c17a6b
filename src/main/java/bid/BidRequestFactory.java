/*
 * Holds loosely typed slots that are cast on use to build two kinds of bid request: a native ad
 * load listener for a group id, and an event dispatcher for signal requests. Both methods read the
 * config and listener slots, so these must hold a BidConfig and a BidListener before either is
 * called.
 */
package bid;

import handlers.RequestHandler;

import ads.events2.AdEventDispatcher;

import io.bidmachine.t0_2;

import loaders.NativeAdLoadListener2;

import bidding.AdFormat;
import bidding.BidConfig;
import bidding.BidListener;
import bidding.GroupParams;
import bidding.SignalParams;

import models.ValuePair;

public final class BidRequestFactory {

    public Object handler;
    public Object config;
    public Object thirdSlot;
    public Object fourthSlot;
    public Object fifthSlot;
    public Object sixthSlot;
    public Object seventhSlot;
    public Object eighthSlot;
    public Object listener;
    public Object tenthSlot;
    public Object format;

    /**
     * handler and format must hold a RequestHandler and an AdFormat. A null slot is passed on as
     * null, while a wrong type throws ClassCastException.
     */
    public NativeAdLoadListener2 buildRequest(Integer groupId) {
        BidConfig bidConfig;
        return new NativeAdLoadListener2((RequestHandler) handler, (AdFormat) format, new t0_2(new GroupParams(groupId, (bidConfig = (BidConfig) config).groupPrimary, bidConfig.groupSecondary, bidConfig.groupTertiary), 23), (BidListener) listener);
    }

    public AdEventDispatcher buildSignalRequest(Integer count) {
        BidConfig bidConfig;
        ValuePair range;
        // Reads the config's source id and both ends of its range; a null source or range throws
        // NullPointerException here.
        return new AdEventDispatcher(new SignalParams(count, (bidConfig = (BidConfig) config).source.id, (range = bidConfig.range).first, range.second), (BidListener) listener);
    }
}
