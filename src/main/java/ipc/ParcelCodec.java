package ipc;

import android.os.BadParcelableException;
import android.os.Parcel;
import android.os.Parcelable;

/** Reads binder arguments the way AIDL writes them. */
public final class ParcelCodec {
    private ParcelCodec() {}

    /** A parcelable is written as an int (0 for null) followed by the object itself. */
    public static <T extends Parcelable> T createParcelable(Parcel parcel, Parcelable.Creator<T> creator) {
        return parcel.readInt() == 0 ? null : creator.createFromParcel(parcel);
    }

    public static void enforceNoDataAvail(Parcel parcel) {
        int left = parcel.dataAvail();
        if (left > 0) {
            throw new BadParcelableException("Parcel data not fully consumed, unread size: " + left);
        }
    }
}
