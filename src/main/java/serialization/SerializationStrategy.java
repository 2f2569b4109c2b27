package serialization;

import descriptors.SerialDescriptor;
import encoding.Encoder;

/**
 * Writes a value through the encoder; value is an untyped Object.
 */
public interface SerializationStrategy {
   SerialDescriptor getDescriptor();

   void serialize(Encoder encoder, Object value);
}
