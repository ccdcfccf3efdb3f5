/*
 * Stand-in for GGFWUtil of the app maker's ggfw framework (not served by any registry): the app's
 * shared preferences, Base64 images and readable Volley errors.
 */
package com.prineria.ggfw.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.util.Base64;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

public class GGFWUtil {

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
    }

    public static void setStringToSP(Context context, String key, String value) {
        preferences(context).edit().putString(key, value).apply();
    }

    /**
     * "" when nothing is stored under the key.
     */
    public static String getStringFromSP(Context context, String key) {
        return preferences(context).getString(key, "");
    }

    public static void removeStringFromSP(Context context, String key) {
        preferences(context).edit().remove(key).apply();
    }

    public static void setBooleanToSP(Context context, String key, boolean value) {
        preferences(context).edit().putBoolean(key, value).apply();
    }

    /**
     * true when nothing is stored under the key.
     */
    public static boolean getBooleanTrueFromSP(Context context, String key) {
        return preferences(context).getBoolean(key, true);
    }

    public static String convertToBase64(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }

    public static String volleyError(Context context, VolleyError error) {
        NetworkResponse response = error.networkResponse;
        String body = response == null || response.data == null ? "" : new String(response.data, StandardCharsets.UTF_8);
        if (error instanceof AuthFailureError) {
            return "Akses ditolak" + (body.isEmpty() ? "" : ": " + body);
        } else if (error instanceof TimeoutError) {
            return "Waktu koneksi habis";
        } else if (error instanceof NoConnectionError) {
            return "Tidak ada koneksi";
        } else if (error instanceof ServerError) {
            return "Kesalahan server " + (response == null ? "" : response.statusCode + " ") + body;
        }
        return error.getMessage() == null ? error.toString() : error.getMessage();
    }
}
