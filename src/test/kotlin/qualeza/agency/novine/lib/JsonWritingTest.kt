/*
 * Checks the JSON writing helpers in app.serialization.core. These are the compact and pretty
 * writers that JsonWriterFactory picks from a Json configuration, the literal and unsigned number
 * writers, PooledJsonOutput's growth and the return of its buffer to CharArrayPool. They also
 * cover PoolConfig's reading of a system property, DescriptorCache and OptionalFieldReader. Output
 * goes through PooledJsonOutput, whose text must be read before release returns its array to the
 * pool.
 */
package qualeza.agency.novine.lib

import app.serialization.core.*
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.json.Json
import org.junit.Assert.*
import org.junit.Test
import java.net.URLClassLoader

/** Job 18: the JSON writers over the pooled char buffer, the descriptor cache and the optional-field reader. */
class JsonWritingTest {
    /**
     * Runs body against the writer chosen for json and returns the text; toString comes before
     * release because the released array can be borrowed again.
     */
    private fun write(json: Json, body: (JsonWriter) -> Unit): String {
        val out = PooledJsonOutput()
        body(JsonWriterFactory.create(out, json))
        return out.toString().also { out.release() }
    }

    /** {"a": 1, "b\"q\n": {"c": true}} as the encoders drive a writer. */
    private fun JsonWriter.sample() {
        // beginObject and endObject track depth. The compact writer drops the indents and spaces,
        // while the pretty one writes a newline plus four spaces per level.
        writeChar('{'); beginObject()
        writeIndent(); writeString("a"); writeChar(':'); writeSpace(); writeInt(1); writeChar(',')
        writeIndent(); writeString("b\"q\n"); writeChar(':'); writeSpace()
        writeChar('{'); beginObject(); writeIndent(); writeString("c"); writeChar(':'); writeSpace(); writeBoolean(true)
        endObject(); writeIndent(); writeChar('}')
        endObject(); writeIndent(); writeChar('}')
    }

    @Test
    fun compactAndPrettyWritersPerConfiguration() {
        // The default Json gets exactly the JsonWriter class, and the quote and newline in the key
        // are escaped.
        assertEquals("""{"a":1,"b\"q\n":{"c":true}}""", write(Json) { assertEquals(JsonWriter::class, it::class); it.sample() })
        val pretty = write(Json { prettyPrint = true }) { assertTrue(it is PrettyJsonWriter); it.sample() }
        // In pretty output each member sits on its own line, indented four spaces per depth, with
        // a space after the colon.
        assertEquals("{\n    \"a\": 1,\n    \"b\\\"q\\n\": {\n        \"c\": true\n    }\n}", pretty)
    }

    @Test
    fun literalAndUnsignedWriters() {
        val out = PooledJsonOutput()
        // false writes the text bare, true writes it in quotes.
        StringLiteralWriter(out, false).writeString("x")
        StringLiteralWriter(out, true).writeString("y")
        for (quoted in listOf(false, true)) UnsignedNumberWriter(out, quoted).run {
            // Each -1 is written as the unsigned value of the same width: 255, 65535, 4294967295
            // and 18446744073709551615, quoted in the second pass.
            writeByte(-1); writeShort(-1); writeInt(-1); writeLong(-1)
        }
        val all = "25565535429496729518446744073709551615"
        assertEquals("x\"y\"" + all + "\"255\"\"65535\"\"4294967295\"\"18446744073709551615\"", out.toString())
    }

    @Test
    fun bufferGrowsAndGoesBackToThePool() {
        val out = PooledJsonOutput()
        // 100 writes of 8 chars give 800 chars.
        repeat(100) { out.writeRaw("abcdefgh") }
        assertEquals(800, out.toString().length)
        out.release()
        val reused = CharArrayPool.borrow()
        // The grown array went back to the pool, so the next borrow is at least 800 long.
        assertTrue(reused.size >= 800)
        CharArrayPool.release(reused)
        // A released array is the next one borrowed.
        assertSame(reused, CharArrayPool.borrow())
    }

    @Test
    fun poolSizeReadsTheSystemProperty() {
        // PoolConfig reads the property once, so each value is read by a fresh copy of the class.
        fun poolSizeWith(value: String): Any {
            System.setProperty("kotlinx.serialization.json.pool.size", value)
            // Loads PoolConfig, and its nested classes whose names start with its name, from the
            // same code location in a child-first loader. Static setup therefore runs again under
            // the new property, while all other classes come from the parent.
            val loader = object : URLClassLoader(arrayOf(PoolConfig::class.java.protectionDomain.codeSource.location), javaClass.classLoader) {
                override fun loadClass(name: String, resolve: Boolean): Class<*> =
                    if (name.startsWith(PoolConfig::class.java.name)) findLoadedClass(name) ?: findClass(name) else super.loadClass(name, resolve)
            }
            // Kotlin exposes the companion as a static Companion field and poolSize through
            // getPoolSize.
            val companion = loader.loadClass(PoolConfig::class.java.name).getField("Companion").get(null)
            return companion.javaClass.getMethod("getPoolSize").invoke(companion)
        }
        try {
            assertEquals(4096, poolSizeWith("4096"))
            // A value that is not a number falls back to 2 * 1024 * 1024, which is 2,097,152.
            assertEquals(2 * 1024 * 1024, poolSizeWith("many"))
        } finally {
            // Cleared so that later tests see the property unset.
            System.clearProperty("kotlinx.serialization.json.pool.size")
        }
    }

    /**
     * Four elements: a is a required Int, b nullable but required, c nullable and optional, and d
     * nullable and required.
     */
    private val descriptor = buildClassSerialDescriptor("P") {
        element("a", Int.serializer().descriptor)
        element("b", String.serializer().nullable.descriptor)
        element("c", String.serializer().nullable.descriptor, isOptional = true)
        element("d", String.serializer().nullable.descriptor)
    }

    @Test
    fun descriptorCacheKeepsOneValuePerDescriptorAndKey() {
        val cache = DescriptorCache()
        val key = DescriptorCache.CacheKey()
        assertEquals("v1", cache.getOrPut(descriptor, key) { "v1" })
        // A second getOrPut with the same descriptor and key returns v1, not the new block's v2.
        assertEquals("v1", cache.getOrPut(descriptor, key) { "v2" })
        // A freshly made CacheKey, or another descriptor, finds nothing.
        assertNull(cache.getCached(descriptor, DescriptorCache.CacheKey()))
        assertNull(cache.getCached(Int.serializer().descriptor, key))
    }

    @Test
    fun optionalFieldReaderWalksUnmarkedRequiredElements() {
        val reader = OptionalFieldReader(descriptor)
        reader.markIndex(0)
        reader.markIndex(3)
        // With 0 and 3 marked, the first unmarked required element is 1, b; being nullable does
        // not make it optional.
        assertEquals(1, reader.nextIndex())
        // isAbsent is true for an index handed out by nextIndex and false once nextIndex returns
        // -1.
        assertTrue(reader.isAbsent)
        assertEquals(-1, reader.nextIndex()) // "c" is optional, "d" marked
        assertEquals(false, reader.isAbsent)
    }
}
