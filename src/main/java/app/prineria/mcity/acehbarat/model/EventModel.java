/*
 * Read through Gson: snake_case server keys are mapped by @SerializedName, the others by field
 * name, and every value, coordinates included, stays a string.
 */
package app.prineria.mcity.acehbarat.model;

import com.google.gson.annotations.SerializedName;

/**
 * An event; its dates come as timestamps and as text (yyyy-MM-dd HH:mm:ss).
 */
public class EventModel {
    private String id;
    private String name;
    private String district;
    private String images;
    private String description;
    /**
     * Only the start date arrives as a timestamp alone; the end date comes both as a timestamp and
     * as text.
     */
    @SerializedName("start_date_timestamp")
    private String startDateTimestamp;
    @SerializedName("end_date_timestamp")
    private String endDateTimestamp;
    @SerializedName("end_date")
    private String endDate;
    /**
     * The coordinates are strings, so callers must parse them before building a map position.
     */
    private String lat;
    private String lng;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDistrict() {
        return district;
    }

    public String getImages() {
        return images;
    }

    public String getDescription() {
        return description;
    }

    public String getStartDateTimestamp() {
        return startDateTimestamp;
    }

    public String getEndDateTimestamp() {
        return endDateTimestamp;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getLat() {
        return lat;
    }

    public String getLng() {
        return lng;
    }
}
