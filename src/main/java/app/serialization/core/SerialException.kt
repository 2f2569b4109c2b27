/*
 * Open base class for the decode and encode exceptions, extending SerializationException.
 */
package app.serialization.core

import kotlinx.serialization.SerializationException

open class SerialException(message: String) : SerializationException(message)
