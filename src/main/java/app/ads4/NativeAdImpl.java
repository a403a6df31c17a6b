/*
 * Holds a native ad whose every value comes from the caller. The first ten constructor arguments
 * go to NativeAdBase, and the remaining thirteen are stored in final fields that the NativeAd2
 * getters return as they are. Lists, maps and objects are kept as passed, without copying and
 * without the defaults DefaultNativeAd applies. A null or empty value given here therefore reaches
 * callers of the getters unchanged.
 */
package app.ads4;

import android.os.Bundle;

import app.ads.banner.AdExtras;
import app.ads.banner.NativeAdContract;

import E.MediaContent;

import k1.AdPlacement;
import k1.NativeAdBase;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class NativeAdImpl extends NativeAdBase implements NativeAdContract, NativeAd2 {

    public final boolean overrideClickHandling;
    public final List images;
    public final List customTexts;
    public final boolean hasVideo;
    public final boolean overrideCustomClick;
    public final MediaAspectRatio aspectRatio;
    public final MediaContent mediaContent;
    public final AdChoicesInfo adChoicesInfo;
    public final boolean overrideImageClick;
    public final boolean hasCoverImage;
    public final List icons;
    public final AdExtras extras;
    public final AdPlacement placement;

    /**
     * Takes twenty-three arguments: positions one to ten feed NativeAdBase and positions eleven to
     * twenty-three map one-to-one onto the final fields.
     */
    public NativeAdImpl(String headline,
                        Set clickTypes,
                        String body,
                        Map customMap,
                        Bundle mediaExtras,
                        Set impressionTrackers,
                        Set clickTrackers,
                        LinkedHashMap assetMap,
                        String callToAction,
                        String store,
                        List images,
                        List icons,
                        boolean hasVideo,
                        MediaAspectRatio aspectRatio,
                        AdPlacement placement,
                        MediaContent mediaContent,
                        AdChoicesInfo adChoicesInfo,
                        boolean overrideImageClick,
                        boolean overrideClickHandling,
                        AdExtras extras,
                        List customTexts,
                        boolean overrideCustomClick,
                        boolean hasCoverImage) {
        // The order differs from DefaultNativeAd's super call (clickTypes second, body third,
        // callToAction ninth). impressionTrackers and clickTrackers are both Sets, and
        // callToAction and store are both Strings, so swapping either pair would compile
        // unnoticed.
        super(headline, clickTypes, body, customMap, mediaExtras, impressionTrackers,
                clickTrackers, assetMap, callToAction, store);
        // Each assignment pairs a field with the parameter of the same name. The five booleans
        // (hasVideo, the three override flags, hasCoverImage) differ only by position at the call
        // site, so callers must keep that order.
        this.images = images;
        this.icons = icons;
        this.hasVideo = hasVideo;
        this.aspectRatio = aspectRatio;
        this.placement = placement;
        this.mediaContent = mediaContent;
        this.adChoicesInfo = adChoicesInfo;
        this.overrideImageClick = overrideImageClick;
        this.overrideClickHandling = overrideClickHandling;
        this.extras = extras;
        this.customTexts = customTexts;
        this.overrideCustomClick = overrideCustomClick;
        this.hasCoverImage = hasCoverImage;
    }

    @Override
    public List getImages() {
        return images;
    }

    @Override
    public boolean isVideo() {
        return hasVideo;
    }

    @Override
    public List getIcons() {
        return icons;
    }

    @Override
    public AdPlacement getPlacement() {
        return placement;
    }

    @Override
    public MediaContent getMediaContent() {
        // Returns whatever the caller passed, possibly null; no fallback is applied here, and
        // getAdChoicesInfo and getExtras behave the same way.
        return mediaContent;
    }

    @Override
    public AdChoicesInfo getAdChoicesInfo() {
        return adChoicesInfo;
    }

    @Override
    public boolean isOverrideImageClick() {
        return overrideImageClick;
    }

    @Override
    public AdExtras getExtras() {
        return extras;
    }

    @Override
    public List getCustomTexts() {
        return customTexts;
    }

    @Override
    public boolean isOverrideClickHandling() {
        return overrideClickHandling;
    }

    @Override
    public boolean isOverrideCustomClick() {
        return overrideCustomClick;
    }

    @Override
    public MediaAspectRatio getMediaAspectRatio() {
        return aspectRatio;
    }
}
