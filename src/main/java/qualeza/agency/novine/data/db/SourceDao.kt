/*
 * Room access to news sources, listed by name, each with an enabled flag and a type. Lists come
 * once or as LiveData, the active queries return only enabled rows, and update and deleteSource
 * find a row by its name.
 */
package qualeza.agency.novine.data.db

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface SourceDao {
    // Known sources keep their enabled state.
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    suspend fun insert(sources: List<SourceEntity>)

    @Query("SELECT * FROM sources ORDER BY name")
    suspend fun getSources(): List<SourceEntity>

    @Query("SELECT * FROM sources ORDER BY name")
    fun getSourcesLiveData(): LiveData<List<SourceEntity>>

    @Query("SELECT name FROM sources WHERE isEnabled = 1")
    suspend fun getActiveSourcesNames(): List<String>

    /**
     * Returns whole rows rather than names, filtered by both the flag and the exact type.
     */
    @Query("SELECT * FROM sources WHERE isEnabled = 1 AND type = :type")
    suspend fun getActiveSourcesByType(type: String): List<SourceEntity>

    /**
     * No row changes when the name is unknown.
     */
    @Query("UPDATE sources SET isEnabled = :isEnabled WHERE name = :name")
    suspend fun update(name: String, isEnabled: Boolean)

    @Query("DELETE FROM sources WHERE name = :name")
    suspend fun deleteSource(name: String)
}
