/*
 * Signals a failed encoding, as a SerialException with a message.
 */
package app.serialization.core

class EncodeException(message: String) : SerialException(message)
