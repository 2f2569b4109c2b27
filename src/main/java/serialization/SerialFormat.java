/*
 * Gives access to the SerializersModule held by a serial format.
 */
package serialization;

import kotlinx.serialization.modules.SerializersModule;

public interface SerialFormat {
   SerializersModule serializersModule();
}
