/*
 * Checks how SerializersKt finds a serializer from @SerializableWith. A class that names
 * PointSerializer gets an instance of it. A class with no annotation, or with the annotation but
 * no class named, gets null from serializerOrNull. For such a class, serializer throws a
 * SerializationException whose message names it.
 */
package qualeza.agency.novine.lib

import kotlinx.serialization.SerializationException
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import org.junit.Assert.*
import org.junit.Test
import serialization.KSerializer
import serialization.SerializableWith
import serialization.SerializersKt

/**
 * Only the type of this serializer is checked, so its members do no real work.
 */
class PointSerializer : KSerializer {
    override fun getDescriptor(): app.serial.SerialDescriptor = throw UnsupportedOperationException()
    override fun serialize(encoder: Encoder, value: Any?) = Unit
    override fun deserialize(decoder: Decoder): Any? = null
}

@SerializableWith(with = PointSerializer::class) class Point
@SerializableWith class DefaultPoint
class PlainPoint

/** Job 19: serializer lookup through @SerializableWith. */
class SerializerLookupTest {
    @Test
    fun findsTheNamedSerializer() {
        assertTrue(SerializersKt.serializer(Point::class) is PointSerializer)
    }

    @Test
    fun noSerializerThrowsOrGivesNull() {
        assertNull(SerializersKt.serializerOrNull(PlainPoint::class))
        assertNull(SerializersKt.serializerOrNull(DefaultPoint::class))
        val e = assertThrows(SerializationException::class.java) { SerializersKt.serializer(PlainPoint::class) }
        assertTrue(e.message!!.contains("PlainPoint"))
    }
}
