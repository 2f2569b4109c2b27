package serialization;

import java.lang.reflect.Constructor;

import kotlin.jvm.JvmClassMappingKt;
import kotlin.reflect.KClass;
import kotlinx.serialization.SerializationException;

/**
 * Creates the serializer that {@link SerializableWith} names on a class, through its no-argument
 * constructor.
 */
final class SerializerResolver {
    private SerializerResolver() {}

    static KSerializer serializer(KClass kClass) {
        KSerializer serializer = serializerOrNull(kClass);
        if (serializer == null) {
            throw new SerializationException("Serializer for class '" + kClass.getSimpleName() + "' is not found.");
        }
        return serializer;
    }

    /** Null when the class names no serializer (the annotation is missing or keeps its default). */
    static KSerializer serializerOrNull(KClass kClass) {
        SerializableWith annotation = (SerializableWith) JvmClassMappingKt.getJavaClass(kClass).getAnnotation(SerializableWith.class);
        if (annotation == null || annotation.with() == KSerializer.class) {
            return null;
        }
        try {
            Constructor<?> constructor = annotation.with().getDeclaredConstructor();
            constructor.setAccessible(true);
            return (KSerializer) constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new SerializationException("Cannot create serializer " + annotation.with().getName(), e);
        }
    }
}
