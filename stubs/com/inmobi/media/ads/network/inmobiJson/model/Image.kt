// Stand-in for the InMobi SDK's image model (com.inmobi.media.ads.network.inmobiJson.model.Image).
package com.inmobi.media.ads.network.inmobiJson.model

class Image
