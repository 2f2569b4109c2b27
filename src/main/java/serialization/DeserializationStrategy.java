/*
 * Turns a Decoder's input into an object, with getDescriptor describing its shape.
 */
package serialization;

import kotlinx.serialization.encoding.Decoder;
import app.serial.SerialDescriptor;

public interface DeserializationStrategy {
   SerialDescriptor getDescriptor();

   Object deserialize(Decoder decoder);
}
