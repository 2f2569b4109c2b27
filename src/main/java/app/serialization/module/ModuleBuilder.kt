package app.serialization.module

import kotlin.reflect.KClass
import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationStrategy
import kotlinx.serialization.modules.SerializersModule

/**
 * Provides serializers looked up contextually by class, or polymorphically by base class
 * and serialized class name or value.
 */
public sealed class ModuleBuilder {
    public abstract fun include(module: SerializersModule)

    /**
     * Type argument serializers default to an empty list, the case for a class with no type
     * parameters.
     */
    public abstract fun getContextual(kClass: KClass<*>, typeArgumentsSerializers: List<KSerializer<*>> = emptyList()): KSerializer<*>?
    public abstract fun getPolymorphic(baseClass: KClass<*>, serializedClassName: String): DeserializationStrategy<*>?
    public abstract fun getDefaultSerializer(kClass: KClass<*>, value: Any): SerializationStrategy<*>?
}
