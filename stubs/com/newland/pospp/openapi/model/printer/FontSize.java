// Stand-in for the Newland POS++ open API printer model FontSize (vendor SDK, not served): the font size of printed text, sent to the
// printer service as a Parcelable like its sibling PrinterType.
package com.newland.pospp.openapi.model.printer;

import android.os.Parcel;
import android.os.Parcelable;

public enum FontSize implements Parcelable {
    SMALL, NORMAL, LARGE;

    public static final Parcelable.Creator<FontSize> CREATOR = new Parcelable.Creator<FontSize>() {
        @Override
        public FontSize createFromParcel(Parcel parcel) {
            return (FontSize) parcel.readSerializable();
        }

        @Override
        public FontSize[] newArray(int i) {
            return new FontSize[i];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeSerializable(this);
    }
}
