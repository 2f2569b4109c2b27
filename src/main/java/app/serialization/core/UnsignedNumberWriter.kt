/*
 * Reads each signed integral value's bits as unsigned before writing it, so negative inputs come
 * out as large positive numbers. quoted chooses writeString over writeRaw.
 */
package app.serialization.core

/**
 * Writes integral numbers as unsigned values, either as quoted strings or as raw text.
 */
class UnsignedNumberWriter(
    writer: JsonOutput,
    private val quoted: Boolean
) : JsonWriter(writer) {
    override fun writeByte(value: Byte) {
        // Example: Byte -1 becomes UByte 255 and is written as "255" when quoted, or as 255
        // otherwise.
        val unsignedValue = value.toUByte().toString()
        if (quoted) writeString(unsignedValue) else writeRaw(unsignedValue)
    }

    override fun writeInt(value: Int) {
        val unsignedValue = value.toUInt().toString()
        if (quoted) writeString(unsignedValue) else writeRaw(unsignedValue)
    }

    override fun writeLong(value: Long) {
        // Example: Long -1 becomes 18446744073709551615.
        val unsignedValue = value.toULong().toString()
        if (quoted) writeString(unsignedValue) else writeRaw(unsignedValue)
    }

    override fun writeShort(value: Short) {
        val unsignedValue = value.toUShort().toString()
        if (quoted) writeString(unsignedValue) else writeRaw(unsignedValue)
    }
}
