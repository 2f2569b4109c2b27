/*
 * Signals an unknown field; given index 7, the message becomes "An unknown field for index 7".
 */
package serialization;

import kotlinx.serialization.SerializationException;

public final class UnknownFieldException extends SerializationException {
   public UnknownFieldException(String message) {
      super(message);
   }

   public UnknownFieldException(int index) {
      this("An unknown field for index " + index);
   }
}
