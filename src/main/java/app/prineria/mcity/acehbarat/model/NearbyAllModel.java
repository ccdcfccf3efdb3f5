package app.prineria.mcity.acehbarat.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A place near the user, with its distance in km from the position in the request.
 */
public class NearbyAllModel {
    private String id;
    private String name;
    private String category;
    private String images;
    private String description;
    @SerializedName("gallery_images")
    private List<GalleryImage> galleryImages;
    private String website;
    private String telp;
    private String address;
    private Double rating;
    private String lat;
    private String lng;
    private double distance;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getCategory() {
        return category;
    }

    public String getImages() {
        return images;
    }

    public String getDescription() {
        return description;
    }

    public List<GalleryImage> getGalleryImages() {
        return galleryImages;
    }

    public String getWebsite() {
        return website;
    }

    public String getTelp() {
        return telp;
    }

    public String getAddress() {
        return address;
    }

    public Double getRating() {
        return rating;
    }

    public String getLat() {
        return lat;
    }

    public String getLng() {
        return lng;
    }

    public double getDistance() {
        return distance;
    }
}
