// Stand-in for a Google ads SDK component that the SDK's dependency graph takes as an input, as the
// app's code names it.
package jobs

class CompletedJobFilter
