/*
 * A read-only holder with FeatureModel's place fields except category and gallery images, with
 * every value, rating and coordinates included, kept as a string.
 */
package app.prineria.mcity.acehbarat.model;

/**
 * A place listed in a sub-category.
 */
public class ItemSubCategoryModel {
    private String id;
    private String name;
    private String images;
    private String description;
    private String website;
    private String telp;
    private String address;
    private String rating;
    /**
     * lat and lng must be parsed before they can become a map position.
     */
    private String lat;
    private String lng;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImages() {
        return images;
    }

    public String getDescription() {
        return description;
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

    public String getRating() {
        return rating;
    }

    public String getLat() {
        return lat;
    }

    public String getLng() {
        return lng;
    }
}
