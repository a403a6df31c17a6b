// Stand-in for kotlinx.serialization's buildSerialDescriptor (kotlinx.serialization.descriptors):
// [builderAction] adds the elements, and the descriptor is built from what it added.
package factories

import descriptors.DescriptorBuilder
import descriptors.DescriptorImpl
import descriptors.SerialDescriptor
import descriptors.SerialKind

object DescriptorFactory {
    @JvmStatic
    fun buildSerialDescriptor(
        serialName: String,
        kind: SerialKind,
        typeParameters: Array<SerialDescriptor>,
        builderAction: (DescriptorBuilder) -> Any?
    ): SerialDescriptor {
        require(serialName.isNotBlank()) { "Blank serial names are prohibited" }
        val builder = DescriptorBuilder(serialName)
        builderAction(builder)
        return DescriptorImpl(serialName, kind, typeParameters.toList(), builder)
    }
}
