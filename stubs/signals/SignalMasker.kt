// Stand-in for BidMachine's device-signal masker (the masking applied to model and hardware values
// before they are put into masked signals). Nothing is masked here: a value is kept as given.
package signals

class SignalMasker {
    fun mask(value: String): String = value
}
