// Stand-in for the BidMachine SDK's value converters: turns a plain value into a protobuf Value.
package converters

import com.bumptech.glide.toProtoValue

object ValueConverters {
    @JvmField val toValue: (Any?) -> Any? = { it.toProtoValue() }
}
