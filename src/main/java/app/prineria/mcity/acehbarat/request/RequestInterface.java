/*
 * Groups the callback types by kind of request: plain GET and POST, their Auth variants, multipart
 * upload and download. Each has pre-run, success and failure hooks; only the download one receives
 * raw bytes and the request object instead of JSON.
 */
package app.prineria.mcity.acehbarat.request;

import com.prineria.ggfw.utils.InputStreamVolleyRequest;
import com.prineria.ggfw.utils.VolleyMultipartRequest;

import java.util.Map;

import org.json.JSONObject;

/**
 * Callbacks of the GGFWRest calls: form parameters and headers are asked for when the request is
 * sent, and the answer comes back parsed.
 */
public interface RequestInterface {

    interface OnGetRequest {
        void onPreExecuted();

        void onSuccess(JSONObject response);

        void onFailure(String message);

        Map<String, String> requestParam();

        Map<String, String> requestHeaders();
    }

    interface OnPostRequest {
        void onPreExecuted();

        void onSuccess(JSONObject response);

        void onFailure(String message);

        Map<String, String> requestParam();

        Map<String, String> requestHeaders();
    }

    /**
     * Adds a separate unauthorized callback for GET; the POST variant adds nothing beyond
     * OnPostRequest.
     */
    interface OnAuthGetRequest extends OnGetRequest {
        void onUnauthorized(String message);
    }

    interface OnAuthPostRequest extends OnPostRequest {
    }

    interface OnMultipartRequest {
        void onPreExecuted();

        void onSuccess(JSONObject response);

        void onFailure(String message);

        Map<String, String> requestParam();

        /**
         * File parts are supplied here alongside the text fields of requestParam; unlike GET and
         * POST, multipart has no headers hook.
         */
        Map<String, VolleyMultipartRequest.DataPart> requestData();
    }

    interface OnDownloadRequest {
        void onPreExecuted();

        void onSuccess(byte[] response, InputStreamVolleyRequest request);

        void onFailure(String message);

        Map<String, String> requestParam();
    }
}
