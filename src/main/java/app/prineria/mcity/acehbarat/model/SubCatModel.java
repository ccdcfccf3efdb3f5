package app.prineria.mcity.acehbarat.model;

/**
 * A sub-category offered by the add-content form: the same id and name that CategoryActivity's
 * tabs show, from the same endpoint.
 */
public class SubCatModel extends SubCategoryModel {
}
