// Stand-in for the BidMachine SDK's request protos (io.bidmachine.protobuf): the init request
// builder and the waterfall result status.
package io.bidmachine.protobuf

class InitRequest private constructor() {
    class Builder {
        @JvmField var ifa: String? = null
        @JvmField var ifv: String? = null
        fun setIfa(value: String): Builder = apply { ifa = value }
        fun setIfv(value: String?): Builder = apply { ifv = value }
    }
}

class Waterfall private constructor() {
    class Result private constructor() {
        class AdUnit private constructor() {
            enum class Status { STATUS_ERROR }
        }
    }
}
