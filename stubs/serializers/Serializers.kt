// Stand-in for kotlinx.serialization's built-in serializers (kotlinx.serialization.internal) as the
// app's dispatchers name them: the serializer base, String, Unit, object and Triple serializers, a
// plugin-generated descriptor and the descriptor hash helper.
package serializers

import descriptors.DescriptorBuilder
import descriptors.DescriptorImpl
import descriptors.SerialDescriptor
import descriptors.SerialKind
import descriptors.StructureKind

abstract class AbstractSerializer<T : Any> {
    abstract val descriptor: SerialDescriptor
}

object StringCodec {
    @JvmField val descriptor: SerialDescriptor =
        DescriptorImpl("kotlin.String", SerialKind("STRING"), emptyList(), DescriptorBuilder("kotlin.String"))
}

/** Serializer of a Kotlin object: the object is written as an empty structure. */
open class ObjectCodec(val serialName: String)

class UnitSerializer : ObjectCodec("kotlin.Unit")

class TripleCodec(
    val first: AbstractSerializer<*>,
    val second: AbstractSerializer<*>,
    val third: AbstractSerializer<*>
)

/** Descriptor of a generated class serializer, with its elements in declaration order. */
class GeneratedDescriptor(
    override val serialName: String,
    val elementNames: List<String>,
    private val elementDescriptors: List<SerialDescriptor>
) : SerialDescriptor {
    override val kind: SerialKind get() = StructureKind.CLASS

    fun elementDescriptor(index: Int): SerialDescriptor = elementDescriptors[index]
}

object SerializerUtils {
    /** Equal descriptors share a hash: it covers the serial name and the type parameters. */
    @JvmStatic
    fun hashOf(descriptor: SerialDescriptor, typeParameters: List<SerialDescriptor>): Int =
        31 * descriptor.serialName.hashCode() + typeParameters.hashCode()
}
