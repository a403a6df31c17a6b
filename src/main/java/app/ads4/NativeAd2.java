package app.ads4;

import app.ads.banner.NativeAdContract;

import k1.AdPlacement;

import java.util.List;

/**
 * Extended native-ad capabilities: images, icons, video, AdChoices info, placement,
 * media aspect ratio and click-handling overrides.
 */
public interface NativeAd2 extends NativeAdContract {

    List getImages();

    boolean isVideo();

    List getIcons();

    /**
     * May return null; DefaultNativeAd always does, so callers must check.
     */
    AdChoicesInfo getAdChoicesInfo();

    AdPlacement getPlacement();

    boolean isOverrideImageClick();

    MediaAspectRatio getMediaAspectRatio();

    boolean isOverrideClickHandling();
}
