/*
 * Declares an empty class with no fields or methods.
 */
package app.prineria.mcity.acehbarat.adapter;

public class AdapterMenu {
}
