/*
 * Gson holder for one gallery photo: its id and the photo name, which Api.GET_GALLERY can turn
 * into an address.
 */
package app.prineria.mcity.acehbarat.model;

import com.google.gson.annotations.SerializedName;

/**
 * A photo of the city gallery.
 */
public class GalleryModel {
    private String id;
    @SerializedName("gallery_photo")
    private String galleryPhoto;

    public String getId() {
        return id;
    }

    public String getGalleryPhoto() {
        return galleryPhoto;
    }
}
