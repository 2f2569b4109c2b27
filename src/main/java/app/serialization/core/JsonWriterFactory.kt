/*
 * Returns PrettyJsonWriter when the Json configuration enables prettyPrint, and the compact
 * JsonWriter otherwise.
 */
package app.serialization.core

import kotlinx.serialization.json.Json

internal object JsonWriterFactory {

    fun create(output: JsonOutput, json: Json): JsonWriter {
        return if (json.configuration.prettyPrint) {
            PrettyJsonWriter(output, json)
        } else {
            JsonWriter(output)
        }
    }

}
