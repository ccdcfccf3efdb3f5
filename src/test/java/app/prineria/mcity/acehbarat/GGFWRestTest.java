/*
 * Drives GGFWRest's GET, POST, multipart and download calls against an in-process HttpServer, then
 * checks what the callbacks report. The server echoes each request's method, Content-Type and body
 * as JSON. Each Recorder callback writes into the shared result map. success and outcome poll that
 * map with waitFor until a callback has fired, so tests clear it between calls. The request path
 * picks the reply: /error answers 500, /auth 401, /text a non-JSON body and /file four raw bytes,
 * while every other path echoes. DownloadFile is checked through the shadowed DownloadManager's
 * request count.
 */
package app.prineria.mcity.acehbarat;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.net.Uri;

import app.prineria.mcity.acehbarat.base.BaseApplication;
import app.prineria.mcity.acehbarat.request.GGFWRest;
import app.prineria.mcity.acehbarat.request.RequestInterface;

import com.android.volley.NetworkDispatcher;
import com.prineria.ggfw.utils.InputStreamVolleyRequest;
import com.prineria.ggfw.utils.VolleyMultipartRequest;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * GGFWRest's calls against a local server that answers what it received.
 */
public class GGFWRestTest extends AppTestCase {

    /**
     * Created before each test and stopped after it, so no server outlives its test.
     */
    private HttpServer http;
    /**
     * Ends in a slash, so tests append only the path that selects the reply.
     */
    private String base;
    /**
     * Keyed by callback name (pre, success, failure, unauthorized). A second call of the same
     * callback overwrites its entry, so tests clear the map before the next call.
     */
    private final Map<String, String> result = new HashMap<>();

    @Before
    public void startEchoServer() throws Exception {
        // Port 0 lets the system pick a free port, which is read back when base is built.
        http = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        http.createContext("/", exchange -> {
            byte[] body = exchange.getRequestBody().readAllBytes();
            String path = exchange.getRequestURI().getPath();
            // The status depends only on the path, so a test selects the error case through the
            // URL: base + "error" gets 500 and base + "auth" gets 401.
            int status = path.equals("/error") ? 500 : path.equals("/auth") ? 401 : 200;
            // Map.of below rejects null values, so String.valueOf turns a missing header into the
            // text "null".
            String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
            // Only paths other than /text and /file get the JSON echo. Its body field is the raw
            // request body decoded as UTF-8, which the multipart test compares character for
            // character.
            byte[] answer = path.equals("/text") ? "bukan json".getBytes(StandardCharsets.UTF_8)
                    : path.equals("/file") ? new byte[]{1, 2, 3, 4}
                    : new JSONObject(Map.of("method", exchange.getRequestMethod(), "type", type,
                    "body", new String(body, StandardCharsets.UTF_8))).toString().getBytes(StandardCharsets.UTF_8);
            // Sent on every reply, so a download's response headers can be checked.
            exchange.getResponseHeaders().set("X-Name", "berkas.bin");
            // The length is sent up front, so the client reads exactly answer.length bytes;
            // closing the exchange ends the reply.
            exchange.sendResponseHeaders(status, answer.length);
            exchange.getResponseBody().write(answer);
            exchange.close();
        });
        http.start();
        // Reads the port actually bound, since port 0 was requested.
        base = "http://localhost:" + http.getAddress().getPort() + "/";
    }

    @After
    public void stopEchoServer() {
        // Delay 0 stops the server at once instead of waiting for open exchanges.
        http.stop(0);
    }

    /**
     * Records what a call reports: "success" with the JSON, "failure" or "unauthorized".
     */
    private class Recorder implements RequestInterface.OnAuthGetRequest, RequestInterface.OnAuthPostRequest,
            RequestInterface.OnMultipartRequest {
        /**
         * Returned as-is by requestParam and requestData; tests pass null where a call sends no
         * form fields, as for GET and the empty POST.
         */
        final Map<String, String> params;
        final Map<String, VolleyMultipartRequest.DataPart> data;

        /**
         * Short form for calls that send no multipart parts.
         */
        Recorder(Map<String, String> params) {
            this(params, null);
        }

        Recorder(Map<String, String> params, Map<String, VolleyMultipartRequest.DataPart> data) {
            this.params = params;
            this.data = data;
        }

        @Override
        public void onPreExecuted() {
            // Marks that the pre-execute hook ran; success asserts this mark.
            result.put("pre", "yes");
        }

        @Override
        public void onSuccess(JSONObject response) {
            result.put("success", response.toString());
        }

        @Override
        public void onFailure(String message) {
            result.put("failure", message);
        }

        @Override
        public void onUnauthorized(String message) {
            result.put("unauthorized", message);
        }

        @Override
        public Map<String, String> requestParam() {
            return params;
        }

        @Override
        public Map<String, String> requestHeaders() {
            // A fresh empty map on each call, so no extra headers are added.
            return new HashMap<>();
        }

        @Override
        public Map<String, VolleyMultipartRequest.DataPart> requestData() {
            return data;
        }
    }

    /**
     * Waits until either success or failure is recorded, checks that onPreExecuted ran, then
     * removes and parses the success JSON. Removing the entry lets the next call in the same test
     * wait for a fresh success.
     */
    private JSONObject success() throws Exception {
        waitFor(() -> result.containsKey("success") || result.containsKey("failure"));
        assertEquals("yes", result.get("pre"));
        return new JSONObject(result.remove("success"));
    }

    /**
     * Waits until a callback other than onPreExecuted has written to result, then returns the
     * entry under key, or null if a different callback fired. The size check keeps a lone pre
     * entry from counting as an outcome. Any entry left from an earlier call ends the wait at
     * once, hence the clears between calls.
     */
    private String outcome(String key) {
        waitFor(() -> !result.isEmpty() && !(result.size() == 1 && result.containsKey("pre")));
        return result.get(key);
    }

    @Test
    public void getAndFormPostAnswerParsedJson() throws Exception {
        // Each call is followed by success(), which consumes its entry, so the next call is
        // awaited on its own.
        GGFWRest.GET(base + "json", new Recorder(null));
        assertEquals("GET", success().getString("method"));
        GGFWRest.POST_WITH_PARAM(base + "form", new Recorder(Collections.singletonMap("nama", "Teuku Umar")));
        JSONObject post = success();
        assertEquals("POST", post.getString("method"));
        // The echoed form body shows the encoding: the space becomes + and each pair ends in &.
        assertEquals("nama=Teuku+Umar&", post.getString("body"));
        // With null params the POST still succeeds and the server receives an empty body.
        GGFWRest.POST(base + "empty", new Recorder(null));
        assertEquals("", success().getString("body"));
    }

    @Test
    public void failuresAreReportedWithTheirCodes() {
        // /text answers 200 with a body that is not JSON, so parsing fails and the failure message
        // begins with the exception class name.
        GGFWRest.GET_WITH_PARAM(base + "text", new Recorder(null));
        assertTrue(outcome("failure").startsWith("org.json.JSONException"));
        // Cleared so outcome waits for this call rather than reading the previous entry.
        result.clear();
        GGFWRest.GET(base + "error", new Recorder(null));
        // A 500 is reported as the constant CODE_SERVERERROR, not as the raw status.
        assertEquals(GGFWRest.CODE_SERVERERROR, outcome("failure"));
        result.clear();
        // For the authenticated GET, a 401 goes to onUnauthorized only, with no failure entry.
        GGFWRest.GETAuth(base + "auth", context(), new Recorder(null));
        assertTrue(outcome("unauthorized").startsWith("Akses ditolak"));
        assertFalse(result.containsKey("failure"));
        result.clear();
        // The authenticated POST to the same 401 path is reported through onFailure as
        // CODE_NETWORKERROR.
        GGFWRest.POSTAuth(base + "auth", context(), new Recorder(new HashMap<>()));
        assertEquals(GGFWRest.CODE_NETWORKERROR, outcome("failure"));
    }

    @Test
    public void multipartSendsFieldsAndFiles() throws Exception {
        // One text field and one file part, so the echo shows both kinds of section.
        Recorder upload = new Recorder(Collections.singletonMap("judul", "Senja"),
                Collections.singletonMap("foto", new VolleyMultipartRequest.DataPart("senja.jpg", "JPEGDATA".getBytes(), "image/jpeg")));
        GGFWRest.POSTMultipart(base + "upload", context(), upload);
        JSONObject echo = success();
        String type = echo.getString("type");
        // The boundary is read back from the Content-Type the server saw, since the test cannot
        // know it in advance.
        assertTrue(type.startsWith("multipart/form-data;boundary="));
        String boundary = type.substring(type.indexOf('=') + 1);
        // Each part opens with -- plus the boundary and CRLF, and its content ends in CRLF. The
        // file part adds a filename and its own Content-Type. The body closes with -- boundary --
        // CRLF.
        assertEquals("--" + boundary + "\r\nContent-Disposition: form-data; name=\"judul\"\r\n\r\nSenja\r\n"
                + "--" + boundary + "\r\nContent-Disposition: form-data; name=\"foto\"; filename=\"senja.jpg\"\r\n"
                + "Content-Type: image/jpeg\r\n\r\nJPEGDATA\r\n--" + boundary + "--\r\n", echo.getString("body"));

        result.clear();
        // The same upload to /text gets a non-JSON reply, which goes to onFailure.
        GGFWRest.POSTMultipart(base + "text", context(), upload);
        assertTrue(outcome("failure").startsWith("org.json.JSONException"));
    }

    private static long volleyThreads() {
        // Counts live Volley NetworkDispatcher threads, so a test can tell whether a call started
        // a request queue of its own.
        return Thread.getAllStackTraces().keySet().stream().filter(thread -> thread instanceof NetworkDispatcher).count();
    }

    /**
     * Records a download's bytes and request under the key.
     */
    private static RequestInterface.OnDownloadRequest download(Map<String, Object> got, String key, Map<String, String> params) {
        // Stores the raw bytes under key + " bytes" and the request under key. Every failure
        // message shares one "failure" entry, so a second failure overwrites the first.
        return new RequestInterface.OnDownloadRequest() {
            @Override
            public void onPreExecuted() {
            }

            @Override
            public void onSuccess(byte[] response, InputStreamVolleyRequest request) {
                got.put(key + " bytes", response);
                got.put(key, request);
            }

            @Override
            public void onFailure(String message) {
                got.put("failure", message);
            }

            @Override
            public Map<String, String> requestParam() {
                return params;
            }
        };
    }

    @Test
    public void downloadsGiveBytesAndEnqueueOnlyMissingFiles() throws Exception {
        Map<String, Object> got = new HashMap<>();
        // Creates the application's shared queue first, so its dispatcher threads are already in
        // the baseline count.
        BaseApplication.getInstance().getRequestQueue();
        long threads = volleyThreads();
        // Two downloads go out back to back with different URLs, so a request object reused
        // between them would show the wrong URL under first.
        GGFWRest.POSTDownload(base + "file?first", context(), download(got, "first", null));
        GGFWRest.POSTDownload(base + "file", context(), download(got, "second", Collections.singletonMap("id", "7")));
        waitFor(() -> got.containsKey("first") && got.containsKey("second"));
        assertEquals("each download gets its own request", base + "file?first", ((InputStreamVolleyRequest) got.get("first")).getUrl());
        // An unchanged thread count shows that POSTDownload used the application queue.
        assertEquals("no queue of its own", threads, volleyThreads());
        assertArrayEquals(new byte[]{1, 2, 3, 4}, (byte[]) got.get("second bytes"));
        assertEquals("berkas.bin", ((InputStreamVolleyRequest) got.get("second")).responseHeaders.get("X-Name"));

        // Robolectric's shadow of DownloadManager counts enqueued requests without downloading
        // anything.
        DownloadManager downloads = (DownloadManager) context().getSystemService(android.content.Context.DOWNLOAD_SERVICE);
        File missing = new File(context().getCacheDir(), "tidak-ada.pdf");
        // The target file does not exist, so DownloadFile returns true and enqueues one request.
        assertTrue(GGFWRest.DownloadFile(context(), Uri.parse(base + "file"), "tidak-ada.pdf", missing, "Download"));
        assertEquals(1, shadowOf(downloads).getRequestCount());
        // createTempFile makes a real file, so DownloadFile returns false and the request count
        // stays at 1.
        File present = File.createTempFile("ada", ".pdf");
        assertFalse(GGFWRest.DownloadFile(context(), Uri.parse(base + "file"), "ada.pdf", present, "Download"));
        assertEquals(1, shadowOf(downloads).getRequestCount());
    }
}
