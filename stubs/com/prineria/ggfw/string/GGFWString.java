/*
 * Stand-in for GGFWString of the app maker's ggfw framework (not served by any registry),
 * written from the app's calls.
 */
package com.prineria.ggfw.string;

public class GGFWString {

    /**
     * The current time in milliseconds, as text; GGFWRest puts it before each request tag.
     */
    public static String DateInMilis() {
        return String.valueOf(System.currentTimeMillis());
    }
}
