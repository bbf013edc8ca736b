/*
 * Carries one media item's details (uri, title, subtitle, year, category, duration in an int,
 * image URL) between Android components through a Parcel. A Parcel is read back in sequence, so
 * writeToParcel and the Parcel constructor must keep the same field order. CREATOR is how Android
 * rebuilds single instances and arrays.
 */
package app.player;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

public final class MediaInfo implements Parcelable {
    public Uri uri = null;
    public String title;
    public String subtitle;
    public String year;
    public String category;
    public int duration;
    public String imageUrl;

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        parcel.writeParcelable(this.uri, flags);
        parcel.writeString(this.title);
        parcel.writeString(this.subtitle);
        parcel.writeString(this.year);
        parcel.writeString(this.category);
        parcel.writeInt(this.duration);
        parcel.writeString(this.imageUrl);
    }

    public MediaInfo(Parcel parcel) {
        // Reads in exactly the order written; a new field must be added at the same spot in both
        // methods.
        this.uri = parcel.readParcelable(null);
        this.title = parcel.readString();
        this.subtitle = parcel.readString();
        this.year = parcel.readString();
        this.category = parcel.readString();
        this.duration = parcel.readInt();
        this.imageUrl = parcel.readString();
    }

    public MediaInfo() {
    }

    public static final Parcelable.Creator<MediaInfo> CREATOR = new Parcelable.Creator() {
        @Override
        public final Object createFromParcel(Parcel parcel) {
            return new MediaInfo(parcel);
        }

        @Override
        public final Object[] newArray(int size) {
            return new MediaInfo[size];
        }
    };
}
