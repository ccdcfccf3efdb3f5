package app.prineria.mcity.acehbarat.model;

/**
 * A sub-category offered by the add-content form.
 */
public class SubCatModel {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
