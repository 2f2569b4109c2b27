/*
 * Compact JSON writer that passes each value straight to JsonOutput. Its layout hooks
 * (beginObject, writeIndent, writeItemSeparator, writeSpace, endObject) only reset the first flag
 * or do nothing; subclasses override them to add whitespace.
 */
package app.serialization.core

open class JsonWriter(val writer: JsonOutput) {
    /**
     * True until the first item of the current object is written, so a subclass can skip the
     * separator before that item.
     */
    var first = true
        protected set

    open fun beginObject() {
        first = true
    }

    open fun writeIndent() {
        first = false
    }

    open fun writeItemSeparator() {
        first = false
    }

    open fun writeSpace() = Unit

    open fun writeByte(value: Byte) {
        writer.writeNumber(value)
    }

    fun writeChar(value: Char) {
        writer.writeChar(value)
    }

    open fun writeDouble(value: Double) {
        writer.writeRaw(value.toString())
    }

    open fun writeFloat(value: Float) {
        writer.writeRaw(value.toString())
    }

    open fun writeInt(value: Int) {
        writer.writeNumber(value)
    }

    open fun writeLong(value: Long) {
        writer.writeNumber(value)
    }

    fun writeRaw(value: String) {
        writer.writeRaw(value)
    }

    open fun writeShort(value: Short) {
        writer.writeNumber(value)
    }

    open fun writeBoolean(value: Boolean) {
        writer.writeRaw(value.toString())
    }

    open fun writeString(value: String) {
        writer.writeString(value)
    }

    open fun endObject() = Unit

}
