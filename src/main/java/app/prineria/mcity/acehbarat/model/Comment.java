/*
 * A plain holder read through getters only; name, rating and comment text are all strings.
 */
package app.prineria.mcity.acehbarat.model;

/**
 * A visitor's comment on a destination.
 */
public class Comment {
    private String name;
    private String rating;
    private String comment;

    public String getName() {
        return name;
    }

    public String getRating() {
        return rating;
    }

    public String getComment() {
        return comment;
    }
}
