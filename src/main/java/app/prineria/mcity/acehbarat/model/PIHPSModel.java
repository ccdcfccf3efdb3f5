/*
 * Gson holder for one commodity; the prices arrive as a list of integers under commodity_prices.
 */
package app.prineria.mcity.acehbarat.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A commodity price card: the last and the current price, in that order.
 */
public class PIHPSModel {
    private String name;
    private String denomination;
    @SerializedName("commodity_img")
    private String commodityImg;
    /**
     * Index 0 is the last price and index 1 the current one, so a list [12000, 13000] shows a rise
     * of 1000.
     */
    @SerializedName("commodity_prices")
    private List<Integer> commodityPrices;

    public String getName() {
        return name;
    }

    public String getDenomination() {
        return denomination;
    }

    public String getCommodityImg() {
        return commodityImg;
    }

    public List<Integer> getCommodityPrices() {
        return commodityPrices;
    }
}
