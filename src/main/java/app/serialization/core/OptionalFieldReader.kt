package app.serialization.core

import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.internal.ElementMarker

@Suppress("OPT_IN_USAGE_ERROR") // ElementMarker is opt-in only for kotlinx modules
/** Marks element indices of a descriptor and remembers the result of the last absent-element check. */
class OptionalFieldReader(descriptor: SerialDescriptor) {

    var isAbsent = false
        private set

    private val bitMask = ElementMarker(descriptor, ::readIfAbsent)

    private fun readIfAbsent(descriptor: SerialDescriptor, index: Int): Boolean {
        // Only required elements can be absent. The result is kept in isAbsent and overwritten by
        // each check.
        isAbsent = !descriptor.isElementOptional(index) && descriptor.getElementDescriptor(index).isNullable
        return isAbsent
    }

    fun markIndex(index: Int) {
        bitMask.mark(index)
    }

    fun nextIndex(): Int = bitMask.nextUnmarkedIndex()
}
