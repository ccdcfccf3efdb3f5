/*
 * A mutable holder filled one field at a time through setters; temp is a primitive double, so an
 * unset temperature reads as 0.0 rather than null.
 */
package app.prineria.mcity.acehbarat.model;

/**
 * The current weather at the user's position.
 */
public class WeatherModel {
    private String name;
    private String main;
    private String desc;
    /**
     * A code, not an address; Api.GET_ICON_PATH_FORECAST turns it into the .png URL.
     */
    private String icon;
    private double temp;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMain() {
        return main;
    }

    public void setMain(String main) {
        this.main = main;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public double getTemp() {
        return temp;
    }

    public void setTemp(double temp) {
        this.temp = temp;
    }
}
