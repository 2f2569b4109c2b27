/*
 * Static entry points that pass a KClass to SerializerResolver; each forwards unchanged to the
 * resolver method of the same name.
 */
package serialization;

import kotlin.reflect.KClass;

public abstract class SerializersKt {
   public static final KSerializer serializer(KClass kClass) {
      return SerializerResolver.serializer(kClass);
   }

   public static final KSerializer serializerOrNull(KClass kClass) {
      return SerializerResolver.serializerOrNull(kClass);
   }
}
