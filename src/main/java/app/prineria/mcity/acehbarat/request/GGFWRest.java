/*
 * Static helpers that send HTTP calls through the application's Volley queue and report back
 * through RequestInterface callbacks. Each string method builds a StringRequest whose success
 * listener parses the body into a JSONObject for onSuccess, and whose error listener turns the
 * Volley error type into one of the CODE_ constants for onFailure. Params and headers are pulled
 * from the callback only when Volley asks for them, not during the call, so the callback must
 * still be able to supply them afterwards. Each queue-based method queues its request first and
 * then calls onPreExecuted, while DownloadFile hands its work to the system DownloadManager
 * instead.
 */
package app.prineria.mcity.acehbarat.request;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import androidx.annotation.RequiresApi;

import app.prineria.mcity.acehbarat.base.BaseApplication;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.prineria.ggfw.string.GGFWString;
import com.prineria.ggfw.utils.GGFWUtil;
import com.prineria.ggfw.utils.InputStreamVolleyRequest;
import com.prineria.ggfw.utils.VolleyMultipartRequest;

import java.io.File;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class GGFWRest {

    /**
     * Codes handed to onFailure in place of the Volley error, one per matched error type; any type
     * not matched falls back to CODE_NETWORKERROR.
     */
    public static final String CODE_NETWORKERROR = "1012";
    public static final String CODE_SERVERERROR = "503";
    public static final String CODE_NOCONNECTIONERROR = "1019";
    public static final String CODE_TIMEOUTERROR = "522";
    /**
     * Set by every POSTDownload call to the request it sends; each call's listener hands over its
     * own request.
     */
    public static InputStreamVolleyRequest request;


    /**
     * Sends a form-encoded POST whose fields come from requestParam and whose headers come from
     * requestHeaders, both read when Volley builds the request.
     */
    public static void POST_WITH_PARAM(final String URL, final RequestInterface.OnPostRequest onPostRequest) {

        StringRequest stringRequest = new StringRequest(Request.Method.POST, URL,
                response -> {

                    try {
                        // The whole response body is logged under a tag that includes the URL.
                        Log.d("asdResponse " + URL, "onResponse: " + response);

                        // A body that is not a JSON object, such as a bare array or an HTML error
                        // page, throws JSONException and reaches onFailure as the exception text
                        // rather than as a code.
                        JSONObject object = new JSONObject(response);

                        onPostRequest.onSuccess(object);
                    } catch (JSONException e) {
                        onPostRequest.onFailure(e.toString());
                    }
                },
                error -> {
                    // Starting at CODE_NETWORKERROR means an error of any unlisted type still
                    // yields a code.
                    String code = CODE_NETWORKERROR;

                    Log.d("asdResponseFailure ", "onResponse: " + error.getMessage());

                    // The branches are checked in order and the first match decides; for example a
                    // TimeoutError becomes "522", while an AuthFailureError matches none and keeps
                    // "1012".
                    if (error instanceof NetworkError) {
                        code = CODE_NETWORKERROR;
                    } else if (error instanceof ServerError) {
                        code = CODE_SERVERERROR;
                    } else if (error instanceof NoConnectionError) {
                        code = CODE_NOCONNECTIONERROR;
                    } else if (error instanceof TimeoutError) {
                        code = CODE_TIMEOUTERROR;
                    }

                    onPostRequest.onFailure(code);
                }) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> headers = onPostRequest.requestParam();
                // Only the keys are logged, so parameter values stay out of the log; a null map is
                // logged as null.
                Log.d("asdParams " + URL, "requestParam: " + (headers == null ? null : headers.keySet()));
                return headers;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // Headers are fetched from the callback each time Volley asks, and only their
                // names are logged.
                Map<String, String> headers = onPostRequest.requestHeaders();
                Log.d("asdHeaders " + URL, "requestParam: " + (headers == null ? null : headers.keySet()));
                return headers;
            }

            @Override
            public String getBodyContentType() {
                // Matches the form encoding StringRequest uses when it turns getParams into the
                // body.
                return "application/x-www-form-urlencoded";
            }
        };

        // The queue tag joins the GGFWString.DateInMilis() value with the URL.
        BaseApplication.getInstance().addToRequestQueue(stringRequest, GGFWString.DateInMilis() + URL);
        // Called after queuing, so the response callbacks can arrive after this method has
        // returned.
        onPostRequest.onPreExecuted();
    }

    /**
     * Plain POST with no overrides, so Volley's default params and headers are used and nothing is
     * read from requestParam or requestHeaders.
     */
    public static void POST(String url, RequestInterface.OnPostRequest request) {

        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                response -> {

                    try {
                        Log.d("asdResponse " + url, "onResponse: " + response);

                        // Same parse-then-report path as POST_WITH_PARAM: a JSONException goes to
                        // onFailure as text.
                        JSONObject object = new JSONObject(response);

                        request.onSuccess(object);
                    } catch (JSONException e) {
                        request.onFailure(e.toString());
                    }
                },
                error -> {
                    String code = CODE_NETWORKERROR;

                    Log.d("asdResponseFailure ", "onResponse: " + error.getMessage());

                    if (error instanceof NetworkError) {
                        code = CODE_NETWORKERROR;
                    } else if (error instanceof ServerError) {
                        code = CODE_SERVERERROR;
                    } else if (error instanceof NoConnectionError) {
                        code = CODE_NOCONNECTIONERROR;
                    } else if (error instanceof TimeoutError) {
                        code = CODE_TIMEOUTERROR;
                    }

                    request.onFailure(code);
                });

        BaseApplication.getInstance().addToRequestQueue(stringRequest, GGFWString.DateInMilis() + url);
        request.onPreExecuted();
    }

    /**
     * GET with the same listeners as POST, but marked so Volley neither caches its response nor
     * serves it from cache.
     */
    public static void GET(String url, RequestInterface.OnGetRequest request) {

        StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
            response -> {

                try {
                    Log.d("asdResponse ", url + " onResponse: " + response);

                    JSONObject object = new JSONObject(response);

                    request.onSuccess(object);
                } catch (JSONException e) {
                    request.onFailure(e.toString());
                }
            },
            error -> {
                String code = CODE_NETWORKERROR;

                Log.d("asdResponseFailure ", "onResponse: " + error.getMessage());

                if (error instanceof NetworkError) {
                    code = CODE_NETWORKERROR;
                } else if (error instanceof ServerError) {
                    code = CODE_SERVERERROR;
                } else if (error instanceof NoConnectionError) {
                    code = CODE_NOCONNECTIONERROR;
                } else if (error instanceof TimeoutError) {
                    code = CODE_TIMEOUTERROR;
                }

                request.onFailure(code);
            });
        // Set before queuing, since the flag is read once the request is dispatched.
        stringRequest.setShouldCache(false);
        BaseApplication.getInstance().addToRequestQueue(stringRequest, GGFWString.DateInMilis() + url);
        request.onPreExecuted();
    }

    /**
     * Uncached GET that takes headers from requestHeaders and fields from requestParam through the
     * same overrides as POST_WITH_PARAM.
     */
    public static void GET_WITH_PARAM(final String URL, final RequestInterface.OnGetRequest onGetRequest) {

        StringRequest stringRequest = new StringRequest(Request.Method.GET, URL,
                response -> {

                    try {
                        Log.d("asdResponse ", URL + " onResponse: " + response);

                        JSONObject object = new JSONObject(response);

                        onGetRequest.onSuccess(object);
                    } catch (JSONException e) {
                        onGetRequest.onFailure(e.toString());
                    }
                },
                error -> {
                    String code = CODE_NETWORKERROR;

                    Log.d("asdResponseFailure ", "onResponse: " + error.getMessage());

                    if (error instanceof NetworkError) {
                        code = CODE_NETWORKERROR;
                    } else if (error instanceof ServerError) {
                        code = CODE_SERVERERROR;
                    } else if (error instanceof NoConnectionError) {
                        code = CODE_NOCONNECTIONERROR;
                    } else if (error instanceof TimeoutError) {
                        code = CODE_TIMEOUTERROR;
                    }

                    onGetRequest.onFailure(code);
                }) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> headers = onGetRequest.requestParam();
                Log.d("asdParams", URL + " requestParam: " + (headers == null ? null : headers.keySet()));
                return headers;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = onGetRequest.requestHeaders();
                Log.d("asdHeaders ", URL + "requestParam: " + (headers == null ? null : headers.keySet()));
                return headers;
            }

            @Override
            public String getBodyContentType() {
                return "application/x-www-form-urlencoded";
            }
        };
        stringRequest.setShouldCache(false);
        BaseApplication.getInstance().addToRequestQueue(stringRequest, GGFWString.DateInMilis() + URL);
        onGetRequest.onPreExecuted();
    }

    /**
     * Form POST built like POST_WITH_PARAM for an OnAuthPostRequest callback; unlike that method,
     * its error listener logs nothing before mapping the error to a code.
     */
    public static void POSTAuth(final String URL, final Context context, final RequestInterface.OnAuthPostRequest onPostRequest) {

        StringRequest stringRequest = new StringRequest(Request.Method.POST, URL,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {

                        try {
                            Log.d("asdResponse " + URL, "onResponse: " + response);

                            JSONObject object = new JSONObject(response);

                            onPostRequest.onSuccess(object);
                        } catch (JSONException e) {
                            onPostRequest.onFailure(e.toString());
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        String code = CODE_NETWORKERROR;

                        if (error instanceof NetworkError) {
                            code = CODE_NETWORKERROR;
                        } else if (error instanceof ServerError) {
                            code = CODE_SERVERERROR;
                        } else if (error instanceof NoConnectionError) {
                            code = CODE_NOCONNECTIONERROR;
                        } else if (error instanceof TimeoutError) {
                            code = CODE_TIMEOUTERROR;
                        }

                        onPostRequest.onFailure(code);
                    }
                }) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> headers = onPostRequest.requestParam();
                Log.d("asdParams " + URL, "requestParam: " + (headers == null ? null : headers.keySet()));

                return headers;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = onPostRequest.requestHeaders();
                Log.d("asdHeaders " + URL, "requestParam: " + (headers == null ? null : headers.keySet()));
                return headers;
            }

            @Override
            public String getBodyContentType() {
                return "application/x-www-form-urlencoded";
            }
        };

        BaseApplication.getInstance().addToRequestQueue(stringRequest, GGFWString.DateInMilis() + URL);
        onPostRequest.onPreExecuted();
    }

    /**
     * Uncached GET whose error listener separates auth failures from other errors; context is used
     * only to build the value passed to onUnauthorized.
     */
    public static void GETAuth(final String URL, final Context context, final RequestInterface.OnAuthGetRequest onGetRequest) {

        StringRequest stringRequest = new StringRequest(Request.Method.GET, URL,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {

                        try {
                            Log.d("asdResponse ", URL + " onResponse: " + response);

                            JSONObject object = new JSONObject(response);

                            onGetRequest.onSuccess(object);
                        } catch (JSONException e) {
                            onGetRequest.onFailure(e.toString());
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        String code = CODE_NETWORKERROR;

                        Log.d("asdResponseFailure ", "onResponse: " + error.getMessage());

                        // An AuthFailureError goes to onUnauthorized with the result of
                        // GGFWUtil.volleyError(context, error) and never reaches onFailure; every
                        // other error is mapped to a code as in GET.
                        if (error instanceof AuthFailureError) {
                            onGetRequest.onUnauthorized(GGFWUtil.volleyError(context, error));
                        } else {
                            if (error instanceof NetworkError) {
                                code = CODE_NETWORKERROR;
                            }else if (error instanceof ServerError) {
                                code = CODE_SERVERERROR;
                            }else if (error instanceof NoConnectionError) {
                                code = CODE_NOCONNECTIONERROR;
                            }else if (error instanceof TimeoutError) {
                                code = CODE_TIMEOUTERROR;
                            }

                            onGetRequest.onFailure(code);
                        }
                    }
                }) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> headers = onGetRequest.requestParam();
                Log.d("asdParams", URL + " requestParam: " + (headers == null ? null : headers.keySet()));

                return headers;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = onGetRequest.requestHeaders();
                Log.d("asdHeaders ", URL + "requestParam: " + (headers == null ? null : headers.keySet()));
                return headers;
            }

            @Override
            public String getBodyContentType() {
                return "application/x-www-form-urlencoded";
            }
        };
        stringRequest.setShouldCache(false);
        BaseApplication.getInstance().addToRequestQueue(stringRequest, GGFWString.DateInMilis() + URL);
        onGetRequest.onPreExecuted();
    }


    /**
     * Multipart POST in which requestParam supplies the text fields and requestData supplies the
     * binary parts by name; the raw NetworkResponse is decoded before JSON parsing.
     */
    public static void POSTMultipart(final String URL, final Context context, final RequestInterface.OnMultipartRequest onPostRequest) {

        VolleyMultipartRequest multipartRequest = new VolleyMultipartRequest(Request.Method.POST, URL,
                new Response.Listener<NetworkResponse>() {

                    @Override
                    public void onResponse(NetworkResponse response) {

                        // Decodes with the platform default charset, not a charset taken from the
                        // response headers.
                        String data = new String(response.data);
                        try {
                            JSONObject object = new JSONObject(data);

                            onPostRequest.onSuccess(object);
                        } catch (JSONException e) {
                            // A body that is not JSON goes to onFailure with the exception text,
                            // as in the other methods.
                            onPostRequest.onFailure(e.toString());
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Logs the URL rather than the error message.
                        Log.d("asdResponseFailure ", "onResponse: " + URL);

                        String code = CODE_NETWORKERROR;

                        if (error instanceof NetworkError) {
                            code = CODE_NETWORKERROR;
                        } else if (error instanceof ServerError) {
                            code = CODE_SERVERERROR;
                        } else if (error instanceof NoConnectionError) {
                            code = CODE_NOCONNECTIONERROR;
                        } else if (error instanceof TimeoutError) {
                            code = CODE_TIMEOUTERROR;
                        }

                        onPostRequest.onFailure(code);
                    }
                }) {

            @Override
            protected Map<String, String> getParams() {
                return onPostRequest.requestParam();
            }

            @Override
            protected Map<String, VolleyMultipartRequest.DataPart> getByteData() {
                // Binary parts keyed by field name, read when Volley builds the body.
                return onPostRequest.requestData();
            }
        };
        // Caching is off, so a repeated upload is always sent to the server.
        multipartRequest.setShouldCache(false);
        BaseApplication.getInstance().addToRequestQueue(multipartRequest, GGFWString.DateInMilis() + URL);
        onPostRequest.onPreExecuted();
    }

    /**
     * Fetches a POST response as raw bytes. Here requestParam is passed to the request's
     * constructor at call time, not read later as in the string methods, and failures reach
     * onFailure as error.toString() rather than as a CODE_ constant.
     */
    public static void POSTDownload(String url, Context context, RequestInterface.OnDownloadRequest onPostRequest) {
        // A one-slot array lets the listener, which is built inside the constructor call, refer to
        // the request once it exists; a plain local could not be named in its own initializer.
        final InputStreamVolleyRequest[] sent = new InputStreamVolleyRequest[1];
        // Both the shared field and this call's slot receive the new request; the next call
        // overwrites the field, but not this slot.
        request = sent[0] = new InputStreamVolleyRequest(Request.Method.POST, url,
                new Response.Listener<byte[]>() {
                    @Override
                    public void onResponse(byte[] response) {
                        try {
                            // Hands over this call's request, whatever later calls have sent.
                            onPostRequest.onSuccess(response, sent[0]);
                        } catch (NullPointerException e) {
                            // a NullPointerException from the callback is ignored
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Prints the stack trace, then passes the error's string form on instead
                        // of a mapped code.
                        error.printStackTrace();

                        onPostRequest.onFailure(error.toString());
                    }
                }, onPostRequest.requestParam());


        // Goes through the application queue like the other methods, so no call leaves a queue
        // and its threads running.
        BaseApplication.getInstance().addToRequestQueue(sent[0], GGFWString.DateInMilis() + url);
        // As in the other methods, this is called only after the request is queued.
        onPostRequest.onPreExecuted();
    }

    /**
     * Asks the system DownloadManager to fetch url into the app's external files directory under
     * type, named fileName, but only when file does not exist; it returns true if the download was
     * enqueued and false if it was skipped. The check uses file as given, while the destination is
     * built from type and fileName, so they match only when the caller passes the same path.
     */
    @RequiresApi(api = Build.VERSION_CODES.GINGERBREAD)
    public static boolean DownloadFile(Context context, Uri url, String fileName, File file, String type) {
        DownloadManager downloadmanager = (DownloadManager) context.
                getSystemService(Context.DOWNLOAD_SERVICE);
        DownloadManager.Request request = new DownloadManager.Request(url);

        // An existing file means no request is enqueued and nothing on disk is touched.
        if (!file.exists()) {
            request.setDestinationInExternalFilesDir(context, type, fileName);
            downloadmanager.enqueue(request);

            return true;
        } else {

            return false;
        }
    }

}
