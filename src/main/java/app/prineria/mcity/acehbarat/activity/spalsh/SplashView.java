/*
 * Splash contracts: the presenter starts the version check, and the view receives the version
 * code.
 */
package app.prineria.mcity.acehbarat.activity.spalsh;

public interface SplashView {
    interface Presenter{
        void checkMenu();
    }

    interface View {
        void onCheckMenu(String version);
    }
}
