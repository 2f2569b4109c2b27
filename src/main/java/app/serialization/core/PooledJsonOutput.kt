/*
 * Appends JSON pieces to a growing char array and turns the written prefix into a String. Quoted
 * strings escape special characters one by one; numbers go in as their decimal text.
 */
package app.serialization.core

/**
 * Builds the JSON text in a char buffer borrowed from [CharArrayPool]; call [release] when done
 * to give the buffer back.
 */
internal class PooledJsonOutput : JsonOutput {
    private var array = CharArrayPool.borrow()
    private var size = 0

    private fun ensureCapacity(extra: Int) {
        val needed = size + extra
        // Grows to at least double: with 16 slots, 15 used and 4 more needed, the copy gets 32.
        if (needed > array.size) array = array.copyOf(maxOf(needed, array.size * 2))
    }

    override fun writeChar(char: Char) {
        ensureCapacity(1)
        array[size++] = char
    }

    override fun writeRaw(text: String) {
        ensureCapacity(text.length)
        text.toCharArray(array, size)
        size += text.length
    }

    override fun writeString(text: String) {
        writeChar('"')
        for (c in text) {
            when (c) {
                '"' -> writeRaw("\\\"")
                '\\' -> writeRaw("\\\\")
                '\n' -> writeRaw("\\n")
                '\r' -> writeRaw("\\r")
                '\t' -> writeRaw("\\t")
                '\b' -> writeRaw("\\b")
                '\u000C' -> writeRaw("\\f")
                else -> if (c < ' ') writeRaw("\\u%04x".format(c.code)) else writeChar(c)
            }
        }
        writeChar('"')
    }

    override fun writeNumber(value: Byte) = writeRaw(value.toString())

    override fun writeNumber(value: Short) = writeRaw(value.toString())

    override fun writeNumber(value: Int) = writeRaw(value.toString())

    override fun writeNumber(value: Long) = writeRaw(value.toString())

    /**
     * Only the first size chars are written; the rest of the buffer is ignored.
     */
    override fun toString(): String = String(array, 0, size)

    fun release() {
        CharArrayPool.release(array)
    }
}
