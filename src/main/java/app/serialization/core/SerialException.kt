package app.serialization.core

import serialization.j_2

/**
 * Open so decode and encode failures share one catchable base type.
 */
open class SerialException(message: String) : j_2(message)
