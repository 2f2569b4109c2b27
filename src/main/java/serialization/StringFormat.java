/*
 * A serial format that encodes a value to a String using a given strategy.
 */
package serialization;

public interface StringFormat extends SerialFormat {
   String encodeToString(SerializationStrategy serializer, Object value);
}
