package app.prineria.mcity.acehbarat.util;

import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Indonesian dates and rupiah amounts, and the percentage change between two prices.
 */
public class Utillity {

    private static final Locale INDONESIA = new Locale("id", "ID");

    /**
     * The full date, for instance "Kamis, 17 Desember 2026".
     */
    public String changeTheDate(Date date) {
        return changeTheDate(date, "EEEE, dd MMMM yyyy");
    }

    public static String changeTheDate(Date date, String pattern) {
        return new SimpleDateFormat(pattern, INDONESIA).format(date);
    }

    /**
     * 12500 gives "Rp 12.500".
     */
    public static String kurensiIndonesia(int amount) {
        return "Rp " + NumberFormat.getIntegerInstance(INDONESIA).format(amount);
    }

    /**
     * Size of the change from last to current as a percentage of last: 10000 to 12500 gives 25.
     */
    public static double hitungProsentase(int last, int current) {
        return Math.abs(current - last) * 100.0 / last;
    }
}
