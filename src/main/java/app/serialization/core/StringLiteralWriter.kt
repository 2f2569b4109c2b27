/*
 * Writes strings quoted through JsonOutput.writeString, or as raw unquoted text when quoteStrings
 * is false.
 */
package app.serialization.core

class StringLiteralWriter(
    writer: JsonOutput,
    private val quoteStrings: Boolean
) : JsonWriter(writer) {

    override fun writeString(value: String) {
        if (quoteStrings) {
            super.writeString(value)
        } else {
            super.writeRaw(value)
        }
    }
}
