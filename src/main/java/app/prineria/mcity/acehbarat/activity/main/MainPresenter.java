/*
 * Declares an empty presenter class with no members.
 */
package app.prineria.mcity.acehbarat.activity.main;

public class MainPresenter {

}
