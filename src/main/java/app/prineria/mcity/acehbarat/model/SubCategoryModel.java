package app.prineria.mcity.acehbarat.model;

/**
 * A sub-category of a menu category, one tab of CategoryActivity.
 */
public class SubCategoryModel {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
