/*
 * Rebuilds a SettingsCategoryId from a parcel by reading a long id and then a string, in that
 * order, and turns a null or blank string into null. newArray supplies typed SettingsCategoryId
 * arrays.
 */
package app.settings.ui2;

import android.os.Parcel;
import android.os.Parcelable;

import com.dradenia.locus.settings.gui.SettingsCategoryId;
import kotlin.text.StringsKt;

public final class SettingsCategoryIdCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel parcel) {
        parcel.getClass();
        long id = parcel.readLong();
        String str = parcel.readString();
        if (str == null || StringsKt.isBlank(str)) {
            str = null;
        }
        return new SettingsCategoryId(id, str);
    }

    @Override
    public Object[] newArray(int size) {
        return new SettingsCategoryId[size];
    }
}
