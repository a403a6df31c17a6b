/*
 * Serializer for baseClass whose descriptor is built on first use by ProviderFactory kind 0;
 * PUBLICATION lets racing threads each build one, keeping one.
 */
package app.serialization

import descriptors.SerialDescriptor
import serializers.AbstractSerializer
import kotlin.reflect.KClass

class PolymorphicSerializer<T : Any>(val baseClass: KClass<T>) : AbstractSerializer<T>() {
    override val descriptor: SerialDescriptor by lazy(LazyThreadSafetyMode.PUBLICATION) {
        ProviderFactory(this, 0).invoke() as SerialDescriptor
    }

    override fun toString(): String = "kotlinx.serialization.PolymorphicSerializer(baseClass: $baseClass)"
}
