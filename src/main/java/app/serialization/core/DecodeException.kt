/*
 * Thrown when decoding fails; it carries only a message.
 */
package app.serialization.core

class DecodeException(message: String) : SerialException(message)
