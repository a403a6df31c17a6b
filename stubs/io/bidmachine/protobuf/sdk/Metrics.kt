// Stand-in for the BidMachine SDK's signal and viewability protos (io.bidmachine.protobuf.sdk):
// masked device signals, and the viewability configuration with its metric requirements.
package io.bidmachine.protobuf.sdk

/**
 * Imitates generated protobuf messages, where an unset sub-message or optional value reads as an
 * empty default and a has-method tells whether it was set. Unlike protobuf string setters, which
 * throw on null, setModel and setHwv here store the null.
 */
class MaskedSignals private constructor() {
    class Builder {
        @JvmField var model: String? = null
        @JvmField var hwv: String? = null
        fun setModel(value: String?): Builder = apply { model = value }
        fun setHwv(value: String?): Builder = apply { hwv = value }
    }
}

class ViewabilityConfiguration(@JvmField val rulesList: List<Rule> = emptyList()) {
    class Rule(
        @JvmField val event: String,
        @JvmField val billable: Boolean,
        @JvmField val measurement: Measurement,
        @JvmField val requiredMetricsList: List<MetricRequirement>,
    )

    class Measurement(
        @JvmField val count: Int,
        @JvmField val intervalMs: Long,
        private val timeoutMs: Long? = null,
    ) {
        val failureTimeoutMs: Long get() = timeoutMs ?: 0L
        fun hasFailureTimeoutMs(): Boolean = timeoutMs != null
    }

    companion object {
        private val DEFAULT = ViewabilityConfiguration()
        @JvmStatic fun getDefaultInstance(): ViewabilityConfiguration = DEFAULT
    }
}

/** Exactly one of geometry, visibility, lifecycle or overlap is set. */
class MetricRequirement(
    private val geometryMetric: GeometryMetric? = null,
    private val visibilityMetric: VisibilityMetric? = null,
    private val lifecycleMetric: LifecycleMetric? = null,
    private val overlapMetric: OverlapMetric? = null,
) {
    val geometry: GeometryMetric get() = geometryMetric ?: GeometryMetric()
    val visibility: VisibilityMetric get() = visibilityMetric ?: VisibilityMetric()
    val lifecycle: LifecycleMetric get() = lifecycleMetric ?: LifecycleMetric()
    val overlap: OverlapMetric get() = overlapMetric ?: OverlapMetric()
    fun hasGeometry(): Boolean = geometryMetric != null
    fun hasVisibility(): Boolean = visibilityMetric != null
    fun hasLifecycle(): Boolean = lifecycleMetric != null
    fun hasOverlap(): Boolean = overlapMetric != null
}

class GeometryMetric(
    @JvmField val visible: Boolean = false,
    private val minAlphaValue: Double? = null,
    private val minWidthValue: Int? = null,
    private val minHeightValue: Int? = null,
) {
    val minAlpha: Double get() = minAlphaValue ?: 0.0
    val minWidth: Int get() = minWidthValue ?: 0
    val minHeight: Int get() = minHeightValue ?: 0
    fun hasMinAlpha(): Boolean = minAlphaValue != null
    fun hasMinWidth(): Boolean = minWidthValue != null
    fun hasMinHeight(): Boolean = minHeightValue != null
}

class VisibilityMetric(
    @JvmField val scope: VisibilityScope = VisibilityScope.UNSPECIFIED,
    @JvmField val minVisiblePercentage: Double = 0.0,
) {
    enum class VisibilityScope { UNSPECIFIED, PARENT_VIEW, SCREEN, SAFE_AREA }
}

class LifecycleMetric(@JvmField val requiredStatesList: List<LifecycleState> = emptyList()) {
    enum class LifecycleState { UNSPECIFIED, HAS_WINDOW_FOCUS }
}

class OverlapMetric(
    @JvmField val scope: OverlapScope = OverlapScope.UNSPECIFIED,
    @JvmField val maxOverlapPercentage: Double = 0.0,
) {
    enum class OverlapScope { UNSPECIFIED, VIEW_SIBLINGS, ALL_VIEWS, WINDOWS }
}
