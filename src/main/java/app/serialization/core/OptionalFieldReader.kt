package app.serialization.core

import kotlinx.serialization.descriptors.SerialDescriptor
import m6.v_2

/** Marks element indices of a descriptor and remembers the result of the last absent-element check. */
class OptionalFieldReader(descriptor: SerialDescriptor) {

    var isAbsent = false
        private set

    private val bitMask = v_2(descriptor, ::readIfAbsent)

    private fun readIfAbsent(descriptor: SerialDescriptor, index: Int): Boolean {
        // Only required elements can be absent. The result is kept in isAbsent and overwritten by
        // each check.
        isAbsent = !descriptor.isElementOptional(index) && descriptor.getElementDescriptor(index).c()
        return isAbsent
    }

    fun markIndex(index: Int) {
        bitMask.a(index)
    }

    fun nextIndex(): Int = bitMask.d()
}
