/*
 * Holds one row of the articles table, keyed by url, and makes it Parcelable by hand.
 * writeToParcel and createFromParcel handle the fields in the same fixed order, so adding or
 * reordering a field means changing both in step.
 */
package qualeza.agency.novine.data.db

import android.os.Parcel
import android.os.Parcelable
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "articles")
data class ArticleEntity(
    val urlToImage: String? = null,
    val published: Long? = null,
    val source: String? = null,
    var category: String,
    val title: String? = null,
    @PrimaryKey
    val url: String,
    var isRead: Boolean = false,
    var isStoryRead: Boolean = false,
    var isTrending: Boolean = false,
    var isReadForDuration: Boolean = false,
    var readTimes: Int = 0,
    var sourceLogo: String? = null,
    var description: String? = null
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(urlToImage)
        // A nullable Long has no direct parcel form, so it is written as a presence flag. A null
        // value writes 0. Otherwise the code writes 1 and then the value, for example 1 followed
        // by 1700000000000.
        when (published) {
            null -> dest.writeInt(0)
            else -> {
                dest.writeInt(1)
                dest.writeLong(published)
            }
        }

        dest.writeString(source)
        dest.writeString(category)
        dest.writeString(title)
        dest.writeString(url)
        // Booleans are written as the ints 1 or 0, and the reader treats any nonzero int as true.
        dest.writeInt(if (isRead) 1 else 0)
        dest.writeInt(if (isStoryRead) 1 else 0)
        dest.writeInt(if (isTrending) 1 else 0)
        dest.writeInt(if (isReadForDuration) 1 else 0)
        dest.writeInt(readTimes)
        dest.writeString(sourceLogo)
        dest.writeString(description)
    }

    companion object CREATOR : Parcelable.Creator<ArticleEntity> {
        /**
         * Reads values back as positional constructor arguments in exactly the write order. If
         * category or url read back as null, the !! assertions throw.
         */
        override fun createFromParcel(parcel: Parcel): ArticleEntity {
            return ArticleEntity(
                parcel.readString(),
                when (parcel.readInt()) {
                    0 -> null
                    else -> parcel.readLong()
                },
                parcel.readString(),
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString()!!,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt(),
                parcel.readString(),
                parcel.readString()
            )
        }

        /**
         * Returns an array of nulls of the requested size, as Parcelable.Creator requires.
         */
        override fun newArray(size: Int) = arrayOfNulls<ArticleEntity>(size)
    }
}
