// Stand-in for the BidMachine SDK's viewability metric requirements, built from its config protos.
package metrics

enum class RequiredState { HAS_WINDOW_FOCUS }

class GeometryRequirement(
    @JvmField val visible: Boolean,
    @JvmField val minAlpha: Float?,
    @JvmField val minWidth: Float?,
    @JvmField val minHeight: Float?,
)

class VisibilityRequirement(@JvmField val scope: Int, @JvmField val minVisiblePercentage: Float)

class LifecycleRequirement(@JvmField val requiredStates: List<RequiredState>)

class OverlapRequirement(@JvmField val scope: Int, @JvmField val maxOverlapPercentage: Float)
