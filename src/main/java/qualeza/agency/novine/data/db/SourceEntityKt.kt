/*
 * Maps API Source models to Room SourceEntity rows by copying name and type, so isEnabled keeps
 * its false default.
 */
@file:JvmName("SourceEntityKt")

package qualeza.agency.novine.data.db

import qualeza.agency.novine.api.models.Source

internal fun Source.toEntity(): SourceEntity =
    SourceEntity(
        name = name,
        type = type,
    )

internal fun Collection<Source>.toEntity(): List<SourceEntity> = map { it.toEntity() }
