// Stand-in for the lazily resolved serializer of a type argument in kotlinx.serialization's
// reflection lookup: resolve() gives the serializer (or class) it stands for.
package reflection

interface DefaultSerializer {
    fun resolve(): Any?
}
