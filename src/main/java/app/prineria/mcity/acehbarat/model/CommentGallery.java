package app.prineria.mcity.acehbarat.model;

import com.google.gson.annotations.SerializedName;

/**
 * A comment on a gallery photo; dateComment is in seconds since the epoch.
 */
public class CommentGallery {
    private String name;
    @SerializedName("date_comment")
    private String dateComment;
    @SerializedName("user_comment")
    private String userComment;

    public String getName() {
        return name;
    }

    public String getDateComment() {
        return dateComment;
    }

    public String getUserComment() {
        return userComment;
    }
}
