/*
 * The parcel form is the single image string, written and read back in the same order.
 */
package app.prineria.mcity.acehbarat.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One image of a place's gallery; Parcelable so the lists travel in the detail bundle.
 */
public class GalleryImage implements Parcelable {
    private String image;

    /**
     * Used only by CREATOR; it must read fields in the same order writeToParcel writes them, which
     * matters if a field is ever added.
     */
    protected GalleryImage(Parcel in) {
        image = in.readString();
    }

    public static final Creator<GalleryImage> CREATOR = new Creator<GalleryImage>() {
        @Override
        public GalleryImage createFromParcel(Parcel in) {
            return new GalleryImage(in);
        }

        @Override
        public GalleryImage[] newArray(int size) {
            return new GalleryImage[size];
        }
    };

    public String getImage() {
        return image;
    }

    @Override
    public int describeContents() {
        // Zero because the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(image);
    }
}
