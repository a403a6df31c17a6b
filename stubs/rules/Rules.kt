// Stand-in for the BidMachine SDK's viewability rules: the event a rule reports, its measurement
// settings and the metric requirements it checks.
package rules

import measurement.MeasurementSpec

class ActionEvent(@JvmField val event: String, @JvmField val billable: Boolean)

class ViewabilityRuleSpec(
    @JvmField val event: ActionEvent,
    @JvmField val measurement: MeasurementSpec,
    @JvmField val requiredMetrics: List<Any>,
)
