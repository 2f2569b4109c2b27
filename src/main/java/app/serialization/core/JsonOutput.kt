package app.serialization.core

/** Where the JSON writers put their text. */
interface JsonOutput {
    fun writeChar(char: Char)

    fun writeRaw(text: String)

    /** Writes [text] as a quoted JSON string, escaping quotes, backslashes and control characters. */
    fun writeString(text: String)

    fun writeNumber(value: Byte)

    fun writeNumber(value: Short)

    fun writeNumber(value: Int)

    fun writeNumber(value: Long)
}
