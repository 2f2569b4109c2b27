/*
 * Maps API Category models to CategoryEntity rows, always setting isSubscribed to false.
 */
@file:JvmName("CategoryEntityKt")

package qualeza.agency.novine.data.db

import qualeza.agency.novine.api.models.Category

fun Category.toEntity(): CategoryEntity = CategoryEntity(
    name = name,
    isSubscribed = false
)

fun Collection<Category>.toEntity(): List<CategoryEntity> = map { it.toEntity() }
