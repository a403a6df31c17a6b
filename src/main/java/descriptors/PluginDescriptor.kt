/*
 * Answers every SerialDescriptor lookup from arrays and a name map fixed at construction, so
 * lookups by index or name are direct reads. Identity comes from serialName, type parameters,
 * element count, and each element's serialName and kind. Element names, annotations and
 * optionality take no part in equals or hashCode.
 */
package descriptors

import serialinternal.DescriptorArrays
import serialinternal.ElementNamesProvider

/**
 * Descriptor built from a [DescriptorBuilder]: element names, descriptors,
 * annotations and optionality are copied from the builder.
 */
class PluginDescriptor(
  override val serialName: String,
  override val kind: com.bumptech.glide.c_2,
  @JvmField val elementCount: Int,
  typeParameters: List<SerialDescriptor>?,
  builder: DescriptorBuilder
) : SerialDescriptor, ElementNamesProvider {
  override val annotations: List<Annotation> = builder.annotations
  @JvmField val uniqueNames: HashSet<String> = builder.elementNames.toHashSet()
  @JvmField val elementNames: Array<String> = builder.elementNames.toTypedArray()
  @JvmField val childDescriptors: Array<SerialDescriptor> = DescriptorArrays.compact(builder.childDescriptors)
  @JvmField val typeParamsDescriptors: Array<List<Annotation>> = builder.typeParamsDescriptors.toTypedArray()
  @JvmField val elementOptional: BooleanArray = builder.elementOptional.toBooleanArray()
  /**
   * If a name repeats, toMap keeps its last index. Names a, b, a give getElementIndex("a") == 2,
   * while uniqueNames holds just a and b.
   */
  @JvmField val indexByName: Map<String, Int> = elementNames.withIndex().map { it.value to it.index }.toMap()
  @JvmField val typeParameterDescriptors: Array<SerialDescriptor> = DescriptorArrays.compact(typeParameters)
  /**
   * Computed once, on first use, from the same serialName and type parameters that equals
   * compares, so equal descriptors share a hash.
   */
  private val hash: Int by lazy { 31 * serialName.hashCode() + typeParameterDescriptors.contentHashCode() }

  override fun isNullable(): Boolean = false

  override fun getElementDescriptor(index: Int): SerialDescriptor = childDescriptors[index]

  override fun getElementsCount(): Int = elementCount

  override fun equals(other: Any?): Boolean = this === other ||
    other is PluginDescriptor &&
    serialName == other.serialName &&
    typeParameterDescriptors.contentEquals(other.typeParameterDescriptors) &&
    elementCount == other.getElementsCount() &&
    (0 until elementCount).all { index ->
      childDescriptors[index].serialName == other.getElementDescriptor(index).serialName &&
        childDescriptors[index].kind == other.getElementDescriptor(index).kind
    }

  override fun getElementAnnotations(index: Int): List<Annotation> = typeParamsDescriptors[index]

  override fun getElementNames(): Set<String> = uniqueNames

  /**
   * A name that matches no element yields -3 rather than throwing.
   */
  override fun getElementIndex(name: String): Int = indexByName[name] ?: -3

  override fun getElementName(index: Int): String = elementNames[index]

  override fun isElementOptional(index: Int): Boolean = elementOptional[index]

  override fun hashCode(): Int = hash

  override val isInline: Boolean
    get() = false

  /**
   * A descriptor named Point with elements x and y of serialName kotlin.Int prints Point(x:
   * kotlin.Int, y: kotlin.Int).
   */
  override fun toString(): String =
    (0 until elementCount).joinToString(", ", "$serialName(", ")") {
      "${getElementName(it)}: ${getElementDescriptor(it).serialName}"
    }
}
