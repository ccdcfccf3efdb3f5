package app.prineria.mcity.acehbarat.model;

import java.io.Serializable;

/**
 * A sub-category of a menu category, one tab of CategoryActivity.
 */
public class SubCategoryModel implements Serializable {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
