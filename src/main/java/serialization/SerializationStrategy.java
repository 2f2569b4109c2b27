/*
 * Writes a value through an Encoder, with getDescriptor describing the shape written.
 */
package serialization;

import app.serial.SerialDescriptor;
import kotlinx.serialization.encoding.Encoder;

public interface SerializationStrategy {
   SerialDescriptor getDescriptor();

   void serialize(Encoder encoder, Object value);
}
