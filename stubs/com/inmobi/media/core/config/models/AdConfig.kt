// Stand-in for the InMobi SDK's ad config model (com.inmobi.media.core.config.models.AdConfig).
package com.inmobi.media.core.config.models

class AdConfig {
    class WebAssetCacheConfig
}
