package app.prineria.mcity.acehbarat.constant;

/**
 * Fixed values: the default position is Meulaboh, Aceh Barat.
 */
public class StringConstant {
    public static final Double def_lat = 4.1363;
    public static final Double def_lon = 96.1285;
}
