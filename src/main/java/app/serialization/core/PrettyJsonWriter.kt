/*
 * Pretty-printing writer. beginObject and endObject raise and lower a depth counter, and
 * writeIndent writes a newline followed by one prettyPrintIndent per level.
 */
package app.serialization.core

import kotlinx.serialization.json.Json

class PrettyJsonWriter(
    writer: JsonOutput,
    private val json: Json
) : JsonWriter(writer) {

    private var indent = 0

    override fun beginObject() {
        first = true
        indent++
    }

    override fun writeIndent() {
        first = false
        writeRaw("\n")
        repeat(indent) {
            writeRaw(json.configuration.prettyPrintIndent)
        }
    }

    override fun writeItemSeparator() {
        // The first item of an object gets no new line here; each later item starts on a fresh
        // indented line.
        if (first) {
            first = false
            return
        }

        writeIndent()
    }

    override fun writeSpace() {
        writeChar(' ')
    }

    override fun endObject() {
        indent -= 1
    }
}
