/*
 * Stores one update time per name, replacing the previous row, and reads it back once or as
 * LiveData. getTime returns null when the name has no row.
 */
package qualeza.agency.novine.data.db

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface CacheUpdateTimeDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(time: CacheUpdateTime)

    @Query("SELECT time FROM cache_update_times WHERE name = :name")
    suspend fun getTime(name: String): Long?

    @Query("DELETE FROM cache_update_times")
    suspend fun delete()

    /**
     * Runs the same statement as delete: both empty the whole table.
     */
    @Query("DELETE FROM cache_update_times")
    suspend fun deleteAllNewsCache()

    // Null while the category has no stored update time.
    @Query("SELECT * FROM cache_update_times WHERE name = :name")
    fun getTicker(name: String): LiveData<CacheUpdateTime?>
}
