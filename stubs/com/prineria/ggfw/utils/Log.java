/*
 * Stand-in for the debug logger of the app maker's ggfw framework (not served by any registry).
 */
package com.prineria.ggfw.utils;

public class Log {

    public static void DEBUG(String message) {
        android.util.Log.d("GGFW", String.valueOf(message));
    }
}
