// Stand-in for the BidMachine SDK's viewability configuration: the rules built from its config proto.
package viewability

import rules.ViewabilityRuleSpec

class CompletedJobFilter(@JvmField val rules: List<ViewabilityRuleSpec>)
