// Stand-in for kotlinx.serialization's descriptor internals (kotlinx.serialization.descriptors) as
// the app's dispatchers name them: a descriptor and its kinds, the builder that collects a
// descriptor's elements, the descriptor built from it, and the contextual wrapper of a base class.
package descriptors

import kotlin.reflect.KClass

/** Kind of a descriptor, shown by its name. */
open class SerialKind(private val name: String) {
    override fun toString(): String = name
}

object PolymorphicKind {
    @JvmField val OPEN = SerialKind("OPEN")
}

object StructureKind {
    @JvmField val CLASS = SerialKind("CLASS")
    @JvmField val OBJECT = SerialKind("OBJECT")
}

object DescriptorKinds {
    @JvmField val contextual = SerialKind("CONTEXTUAL")
}

interface SerialDescriptor {
    val serialName: String
    val kind: SerialKind
}

/** A type parameter of a descriptor is itself a descriptor. */
typealias TypeDescriptor = SerialDescriptor

/** Collects element names and descriptors, in the order they are added. */
class DescriptorBuilder(val serialName: String) {
    var annotations: List<Annotation> = emptyList()
    val elementNames = ArrayList<String>()
    val elementDescriptors = ArrayList<SerialDescriptor>()

    companion object {
        @JvmStatic
        fun element(builder: DescriptorBuilder, elementName: String, descriptor: SerialDescriptor) {
            require(elementName !in builder.elementNames) { "Element with name '$elementName' is already registered" }
            builder.elementNames.add(elementName)
            builder.elementDescriptors.add(descriptor)
        }
    }
}

/** A descriptor with the elements its builder collected. */
class DescriptorImpl(
    override val serialName: String,
    override val kind: SerialKind,
    val typeParameters: List<SerialDescriptor>,
    builder: DescriptorBuilder
) : SerialDescriptor {
    val annotations: List<Annotation> = builder.annotations
    val elementNames: List<String> = builder.elementNames.toList()
    val elementDescriptors: List<SerialDescriptor> = builder.elementDescriptors.toList()

    override fun toString(): String = elementNames.indices.joinToString(", ", "$serialName(", ")") {
        elementNames[it] + ": " + elementDescriptors[it].serialName
    }
}

typealias BuiltDescriptor = DescriptorImpl

/** [original] as the descriptor of [kClass]'s contextual or polymorphic serializer. */
class ContextAwareDescriptor(val original: SerialDescriptor, val kClass: KClass<*>) : SerialDescriptor by original {
    override val serialName: String = "${original.serialName}<${kClass.simpleName}>"
}
