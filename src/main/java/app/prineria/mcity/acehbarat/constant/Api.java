/*
 * Builds each endpoint and image address by joining a path to BASE_URL(), which is read again on
 * every call, so a change to the system property takes effect on the next call without a restart.
 * Ids, coordinates and file names are pasted into the path or query exactly as given.
 */
package app.prineria.mcity.acehbarat.constant;

/**
 * Addresses of the app's REST server and weather service. The base URL is a setting: the system
 * property "mcity.api.base" (default http://localhost:8080/), always ending with "/".
 */
public class Api {

    public static String BASE_URL() {
        String base = System.getProperty("mcity.api.base", "http://localhost:8080/");
        return base.endsWith("/") ? base : base + "/";
    }

    public static String GET_CONTENT_MENU() {
        return BASE_URL() + "api/menu";
    }

    public static String GET_FEATURE() {
        return BASE_URL() + "api/feature";
    }

    /**
     * Coordinates use Double's own text form, so 4.1363 and 96.1285 give
     * api/nearby?lat=4.1363&lng=96.1285 after the base.
     */
    public static String GET_ALL_NEARBY(Double lat, Double lng) {
        return BASE_URL() + "api/nearby?lat=" + lat + "&lng=" + lng;
    }

    /**
     * Extends the nearby query instead of repeating it, so both keep one format; menu 3 adds
     * &menu=3 to the address above.
     */
    public static String GET_ALL_NEARBY_BY_MENU(Double lat, Double lng, int menuId) {
        return GET_ALL_NEARBY(lat, lng) + "&menu=" + menuId;
    }

    public static String GET_BASE_ICON() {
        return BASE_URL() + "images/icon/";
    }

    /**
     * Unlike the nearby calls, the longitude key here is lon, and units=metric is fixed in the
     * query.
     */
    public static String GET_WEATHER(Double lat, Double lng) {
        return BASE_URL() + "weather?lat=" + lat + "&lon=" + lng + "&units=metric";
    }

    /**
     * The icon code is a bare name; the .png extension is added here.
     */
    public static String GET_ICON_PATH_FORECAST(String icon) {
        return BASE_URL() + "weather/icon/" + icon + ".png";
    }

    public static String GET_ALL_EVENT() {
        return BASE_URL() + "api/event";
    }

    public static String POST_LOGIN() {
        return BASE_URL() + "api/user/login";
    }

    public static String GET_DETAIL_USER() {
        return BASE_URL() + "api/user/detail";
    }

    public static String POST_LOGOUT() {
        return BASE_URL() + "api/user/logout";
    }

    public static String POST_REGISTER() {
        return BASE_URL() + "api/user/register";
    }

    public static String POST_UPDATE_PROFILE() {
        return BASE_URL() + "api/user/update";
    }

    public static String POST_UPDATE_PASSWORD() {
        return BASE_URL() + "api/user/password";
    }

    public static String GET_CATEGORY() {
        return BASE_URL() + "api/category";
    }

    public static String GET_SUB_CATEGORY(String categoryId) {
        return BASE_URL() + "api/category/" + categoryId + "/sub";
    }

    public static String GET_ITEM_SUB_CATEGORY(String subCategoryId) {
        return BASE_URL() + "api/sub-category/" + subCategoryId + "/items";
    }

    public static String POST_CONTENT() {
        return BASE_URL() + "api/content";
    }

    public static String GET_COMMENT(String destinationId) {
        return BASE_URL() + "api/destination/" + destinationId + "/comments";
    }

    public static String POST_COMMENT() {
        return BASE_URL() + "api/comment";
    }

    public static String GET_GALLERY_POPULAR() {
        return BASE_URL() + "api/gallery/popular";
    }

    public static String GET_GALLERY_ALL() {
        return BASE_URL() + "api/gallery";
    }

    public static String GET_GALLERY_COMMENT(String galleryId) {
        return BASE_URL() + "api/gallery/" + galleryId + "/comments";
    }

    /**
     * The path is relative to the images folder, so GET_IMAGE("gallery/x.png") gives the same
     * address as GET_GALLERY("x.png").
     */
    public static String GET_IMAGE(String path) {
        return BASE_URL() + "images/" + path;
    }

    public static String GET_GALLERY(String photo) {
        return BASE_URL() + "images/gallery/" + photo;
    }
}
