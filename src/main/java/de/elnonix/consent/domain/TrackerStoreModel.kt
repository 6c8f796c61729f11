package de.elnonix.consent.domain

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.Json
import java.util.Date

/**
 * The consent choice as LocalRepository stores it. Dates are epoch milliseconds; an empty store
 * ("{}") has no trackers, no lastUpdate and an updateAfter in the past.
 */
@Serializable
data class TrackerStoreModel(
    @Serializable(with = DateSerializer::class)
    val lastUpdate: Date? = null,
    @Serializable(with = DateSerializer::class)
    val updateAfter: Date = Date(0),
    val trackers: List<TrackerModel> = emptyList()
) {
    companion object {
        fun parse(json: String): TrackerStoreModel = Json.decodeFromString(serializer(), json)

        fun stringify(model: TrackerStoreModel): String = Json.encodeToString(serializer(), model)
    }
}

object DateSerializer : KSerializer<Date> {
    override val descriptor = PrimitiveSerialDescriptor("Date", PrimitiveKind.LONG)

    override fun serialize(encoder: Encoder, value: Date) = encoder.encodeLong(value.time)

    override fun deserialize(decoder: Decoder): Date = Date(decoder.decodeLong())
}
