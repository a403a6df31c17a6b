package app.ads

/** Returns null for every name. */
class NullResolver : RendererRegistry {
    /**
     * No name ever resolves, so callers must handle the null result.
     */
    override fun findRenderer(name: String): AdRenderer? = null
}
