/*
 * Room access to categories, listed by name, each with a subscription flag. insert adds new names
 * only, upsert writes a whole entity whether or not it already exists, and update changes just the
 * flag of the named row.
 */
package qualeza.agency.novine.data.db

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Upsert

@Dao
interface CategoryDao {
    // Known categories keep their subscription.
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    suspend fun insert(categories: List<CategoryEntity>)

    @Upsert
    suspend fun upsert(category: CategoryEntity)

    @Delete
    suspend fun delete(category: CategoryEntity)

    @Query("SELECT * FROM categories ORDER BY name")
    suspend fun getCategories(): List<CategoryEntity>

    @Query("SELECT * FROM categories ORDER BY name")
    fun getCategoriesLiveData(): LiveData<List<CategoryEntity>>

    /**
     * A name that has no row changes nothing.
     */
    @Query("UPDATE categories SET isSubscribed = :isSubscribed WHERE name = :name")
    suspend fun update(name: String, isSubscribed: Boolean)

    /**
     * Returns names only, for rows whose flag is currently true.
     */
    @Query("SELECT name FROM categories WHERE isSubscribed = 1")
    suspend fun getActiveCategoriesNames(): List<String>
}
