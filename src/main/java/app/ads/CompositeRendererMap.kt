package app.ads

import ads_mobile_sdk.RendererWrapper

/**
 * Renderer map that looks up renderers in the renderer map first, wrapping them,
 * and falls back to the multi-format renderer map.
 */
class CompositeRendererMap(
    val multiFormatAdRendererMap: RendererRegistry,
    val rendererMap: RendererRegistry,
    val hostLookup: Function1<*, *>?
) : RendererRegistry {
    /**
     * Primary map hits are wrapped with this map; fallback hits are returned unwrapped. On a
     * fallback hit the fallback map is queried twice.
     */
    override fun findRenderer(name: String): AdRenderer? {
        val renderer = rendererMap.findRenderer(name)
        if (renderer != null) {
            return RendererWrapper(renderer, this)
        }
        if (multiFormatAdRendererMap.findRenderer(name) != null) {
            return multiFormatAdRendererMap.findRenderer(name)
        }
        return null
    }

}
