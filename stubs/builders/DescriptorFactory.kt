// Stand-in for kotlinx.serialization's buildSerialDescriptor (kotlinx.serialization.descriptors) in
// the form the app's dispatchers call it: a descriptor with no elements and the given type parameters.
package builders

import descriptors.DescriptorBuilder
import descriptors.DescriptorImpl
import descriptors.SerialDescriptor
import descriptors.SerialKind
import descriptors.TypeDescriptor

object DescriptorFactory {
    @JvmStatic
    fun build(serialName: String, kind: SerialKind, vararg typeParameters: TypeDescriptor): SerialDescriptor {
        require(serialName.isNotBlank()) { "Blank serial names are prohibited" }
        return DescriptorImpl(serialName, kind, typeParameters.toList(), DescriptorBuilder(serialName))
    }
}
