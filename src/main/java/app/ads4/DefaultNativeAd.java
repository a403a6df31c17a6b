/*
 * Builds a native ad that hands its text, tracker and asset data to AdBase and answers every
 * NativeAd2 query with a fixed value. The constructor forwards its eleven arguments in order, then
 * pins the aspect ratio to UNKNOWN and the placement to TOP_RIGHT. No setter exists, so none of
 * these values change after construction.
 */
package app.ads4;

import android.os.Bundle;

import app.ads.banner.AdExtras;

import E.MediaContent;

import V9.v_2;

import k1.AdPlacement;

import u1.AdBase;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;

/**
 * Native ad whose extended capabilities are empty or defaults: no images, icons, video,
 * media content, AdChoices info or extras, unknown aspect ratio and top-right placement.
 */
public final class DefaultNativeAd extends AdBase implements NativeAd2 {

    /**
     * noImages and noIcons hold the same v_2.c instance, and customTexts reuses it too, so all
     * three list getters return one object.
     */
    public final v_2 noImages = v_2.c;
    public final v_2 noIcons = v_2.c;
    public final MediaAspectRatio aspectRatio;
    public final AdPlacement placement;
    public final v_2 customTexts;

    public DefaultNativeAd(String headline,
                           String body,
                           LinkedHashSet clickTypes,
                           String callToAction,
                           LinkedHashMap customMap,
                           Bundle mediaExtras,
                           HashSet impressionTrackers,
                           HashSet clickTrackers,
                           LinkedHashMap assetMap,
                           String advertiser,
                           String store) {
        // All eleven values are forwarded unchanged. This order must match AdBase's constructor,
        // and several neighbours share a type (headline and body are both Strings, as are the two
        // tracker sets), so a swap would still compile.
        super(headline, body, clickTypes, callToAction, customMap, mediaExtras,
                impressionTrackers, clickTrackers, assetMap, advertiser, store);
        this.aspectRatio = MediaAspectRatio.UNKNOWN;
        this.placement = AdPlacement.TOP_RIGHT;
        // This runs after super returns, and field initializers have already run by then, so
        // noIcons is set here rather than null.
        this.customTexts = noIcons;
    }

    @Override
    public List getImages() {
        return noImages;
    }

    @Override
    public boolean isVideo() {
        return false;
    }

    @Override
    public List getIcons() {
        return noIcons;
    }

    @Override
    public AdChoicesInfo getAdChoicesInfo() {
        // getAdChoicesInfo, getMediaContent and getExtras return null rather than an object, so
        // callers must null-check all three.
        return null;
    }

    @Override
    public AdPlacement getPlacement() {
        return placement;
    }

    @Override
    public MediaContent getMediaContent() {
        return null;
    }

    @Override
    public boolean isOverrideImageClick() {
        // Like isOverrideClickHandling and isOverrideCustomClick, this is a constant false.
        return false;
    }

    @Override
    public AdExtras getExtras() {
        return null;
    }

    @Override
    public List getCustomTexts() {
        return customTexts;
    }

    @Override
    public boolean isOverrideClickHandling() {
        return false;
    }

    @Override
    public boolean isOverrideCustomClick() {
        return false;
    }

    @Override
    public MediaAspectRatio getMediaAspectRatio() {
        return aspectRatio;
    }
}
