// Stand-in for app.credentials.parcel.util.ParcelReader, the renamed copy of Play services' SafeParcelReader
// (served by play-services-basement, whose class can't be subclassed): each method is SafeParcelReader's.
package app.credentials.parcel.util;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import java.util.ArrayList;

public final class ParcelReader {
    private ParcelReader() {
    }

    public static int validateObjectHeader(Parcel parcel) { return SafeParcelReader.validateObjectHeader(parcel); }
    public static int readInt(Parcel parcel, int header) { return SafeParcelReader.readInt(parcel, header); }
    public static long readLong(Parcel parcel, int header) { return SafeParcelReader.readLong(parcel, header); }
    public static boolean readBoolean(Parcel parcel, int header) { return SafeParcelReader.readBoolean(parcel, header); }
    public static Boolean readBooleanObject(Parcel parcel, int header) { return SafeParcelReader.readBooleanObject(parcel, header); }
    public static String createString(Parcel parcel, int header) { return SafeParcelReader.createString(parcel, header); }
    public static byte[] createByteArray(Parcel parcel, int header) { return SafeParcelReader.createByteArray(parcel, header); }
    public static Bundle createBundle(Parcel parcel, int header) { return SafeParcelReader.createBundle(parcel, header); }
    public static void skipUnknownField(Parcel parcel, int header) { SafeParcelReader.skipUnknownField(parcel, header); }
    public static void ensureAtEnd(Parcel parcel, int end) { SafeParcelReader.ensureAtEnd(parcel, end); }

    public static <T extends Parcelable> T createParcelable(Parcel parcel, int header, Parcelable.Creator<T> creator) {
        return SafeParcelReader.createParcelable(parcel, header, creator);
    }

    public static <T> ArrayList<T> createTypedList(Parcel parcel, int header, Parcelable.Creator<T> creator) {
        return SafeParcelReader.createTypedList(parcel, header, creator);
    }
}
