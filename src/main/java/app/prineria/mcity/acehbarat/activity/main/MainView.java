/*
 * Declares an empty view interface with no methods.
 */
package app.prineria.mcity.acehbarat.activity.main;

public interface MainView {

}
