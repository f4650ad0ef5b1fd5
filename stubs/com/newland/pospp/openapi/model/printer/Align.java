// Stand-in for the Newland POS++ open API printer model Align (vendor SDK, not served): the alignment of a printed line, sent to the
// printer service as a Parcelable like its sibling PrinterType.
package com.newland.pospp.openapi.model.printer;

import android.os.Parcel;
import android.os.Parcelable;

public enum Align implements Parcelable {
    LEFT, CENTER, RIGHT;

    public static final Parcelable.Creator<Align> CREATOR = new Parcelable.Creator<Align>() {
        @Override
        public Align createFromParcel(Parcel parcel) {
            return (Align) parcel.readSerializable();
        }

        @Override
        public Align[] newArray(int i) {
            return new Align[i];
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
