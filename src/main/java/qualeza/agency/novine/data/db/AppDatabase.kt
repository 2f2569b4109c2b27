/*
 * A Room database covering six entity tables at schema version 10, exposing DAOs for sources,
 * cache times, articles, bookmarks and categories. newInstance opens the "app_database" file with
 * explicit migrations from 8 to 9 and from 9 to 10. Any other version gap without a migration path
 * falls back to a destructive rebuild, which drops the existing tables and their data.
 */
package qualeza.agency.novine.data.db

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

@Database(
    entities = [
        CategoryEntity::class,
        SourceEntity::class,
        ArticleEntity::class,
        CacheUpdateTime::class,
        BookmarkedArticle::class,
        DeletedArticle::class
    ],
    version = 10
)
abstract class AppDatabase : RoomDatabase() {

    abstract fun sourceDao(): SourceDao
    abstract fun cacheUpdateTimeDao(): CacheUpdateTimeDao
    abstract fun articleDao(): ArticleDao
    abstract fun bookmarkDao(): BookmarkDao
    abstract fun categoryDao(): CategoryDao

    companion object {

        /**
         * Each call builds a new database object, so callers should keep and reuse one instance.
         */
        fun newInstance(context: Context): AppDatabase {
            return Room.databaseBuilder(context, AppDatabase::class.java, "app_database")
                .fallbackToDestructiveMigration()
                .addMigrations(MIGRATION_8_9, MIGRATION_9_10)
                .build()
        }

        /**
         * Drops the notifications table, which no longer appears among the entities.
         */
        private val MIGRATION_8_9 by lazy {
            object : Migration(8, 9) {
                override fun migrate(database: SupportSQLiteDatabase) {
                    database.execSQL("DROP TABLE notifications;")
                }
            }
        }

        /**
         * Adds the six article columns introduced in version 10. The Boolean and Int fields are
         * stored as INTEGER NOT NULL, so they need DEFAULT 0 to fill rows that already exist.
         * sourceLogo and description stay nullable TEXT.
         */
        private val MIGRATION_9_10 by lazy {
            object : Migration(9, 10) {
                override fun migrate(database: SupportSQLiteDatabase) {
                    database.execSQL("ALTER TABLE articles ADD COLUMN isTrending INTEGER NOT NULL DEFAULT 0;")
                    database.execSQL("ALTER TABLE articles ADD COLUMN isReadForDuration INTEGER NOT NULL DEFAULT 0;")
                    database.execSQL("ALTER TABLE articles ADD COLUMN isStoryRead INTEGER NOT NULL DEFAULT 0;")
                    database.execSQL("ALTER TABLE articles ADD COLUMN readTimes INTEGER NOT NULL DEFAULT 0;")
                    database.execSQL("ALTER TABLE articles ADD COLUMN sourceLogo TEXT;")
                    database.execSQL("ALTER TABLE articles ADD COLUMN description TEXT;")
                }
            }
        }
    }
}
