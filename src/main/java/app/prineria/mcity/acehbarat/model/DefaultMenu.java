/*
 * A mutable menu entry that can be built whole through the four-argument constructor or filled
 * field by field through setters; every value, the id included, is a string.
 */
package app.prineria.mcity.acehbarat.model;

/**
 * An entry of the home menu; the icon URL is already joined to the icon base.
 */
public class DefaultMenu {
    private String menuId;
    private String menuType;
    private String menuName;
    private String menuIconUrl;

    /**
     * Lets an entry be created empty and filled later through the setters.
     */
    public DefaultMenu() {
    }

    public DefaultMenu(String menuId, String menuType, String menuName, String menuIconUrl) {
        this.menuId = menuId;
        this.menuType = menuType;
        this.menuName = menuName;
        this.menuIconUrl = menuIconUrl;
    }

    public String getMenuId() {
        return menuId;
    }

    public void setMenuId(String menuId) {
        this.menuId = menuId;
    }

    public String getMenuType() {
        return menuType;
    }

    public void setMenuType(String menuType) {
        this.menuType = menuType;
    }

    public String getMenuName() {
        return menuName;
    }

    public void setMenuName(String menuName) {
        this.menuName = menuName;
    }

    public String getMenuIconUrl() {
        return menuIconUrl;
    }

    public void setMenuIconUrl(String menuIconUrl) {
        this.menuIconUrl = menuIconUrl;
    }
}
