package app.prineria.mcity.acehbarat.base;

/**
 * Callbacks every screen that talks to the server offers its presenter.
 */
public interface BaseView {
    void onLoading();

    void onHideLoading();

    void onErrorConnection();

    void onAuthFailed(String message);
}
