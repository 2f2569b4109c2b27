/*
 * Joins both strategies so that one object can both write and read values.
 */
package serialization;

import app.serial.SerialDescriptor;

public interface KSerializer extends SerializationStrategy, DeserializationStrategy {
   @Override
   SerialDescriptor getDescriptor();
}
