/*
 * Collects a star rating and comment text and posts them, with the stored user id and token, as
 * form parameters to the comment endpoint, then toasts the server's msg. The send button is
 * disabled while a post is in flight and re-enabled on either answer. Only an answer whose status
 * is true closes the dialog and makes the opening activity reload, so a refused comment stays
 * editable.
 */
package app.prineria.mcity.acehbarat.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.Toast;

import app.prineria.mcity.acehbarat.R;
import app.prineria.mcity.acehbarat.activity.detaildestination.DetailDestinationActivity;
import app.prineria.mcity.acehbarat.activity.detailkomen.DetailKomenActivity;
import app.prineria.mcity.acehbarat.constant.Api;
import app.prineria.mcity.acehbarat.request.GGFWRest;
import app.prineria.mcity.acehbarat.request.RequestInterface;
import app.prineria.mcity.acehbarat.util.Validate;

import com.prineria.ggfw.utils.GGFWUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Rating and comment on a destination, sent with the stored token. Afterwards the screen that
 * opened it reloads its comments: DetailDestinationActivity for type 1, DetailKomenActivity for
 * type 2.
 */
public class KomenDialog extends Dialog {

    /**
     * Kept apart from getContext() because it must be the opening activity itself: the success
     * path casts it to that activity's class.
     */
    private final Context context;
    private final String id;
    /**
     * Chooses which activity the context is cast to on success; any value other than 1 or 2 closes
     * the dialog with no reload.
     */
    private final int type;

    public KomenDialog(Context context, String id, int type) {
        super(context);
        this.context = context;
        this.id = id;
        this.type = type;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_komen);
        RatingBar rbRating = findViewById(R.id.rb_rating);
        EditText etComment = findViewById(R.id.et_comment);
        Button btnSend = findViewById(R.id.btn_send);

        btnSend.setOnClickListener(v -> {
            // When Validate.cek returns true the send stops here, before any parameter is built or
            // the button is disabled.
            if (Validate.cek(etComment)) return;
            Map<String, String> params = new HashMap<>();
            params.put("id", id);
            params.put("token", GGFWUtil.getStringFromSP(context, "app.prineria.mcity.acehbarat" + "access_token"));
            params.put("user_id", GGFWUtil.getStringFromSP(context, "app.prineria.mcity.acehbarat_user_id"));
            // The rating is sent as the float's text, so three stars go out as 3.0.
            params.put("rating", String.valueOf(rbRating.getRating()));
            params.put("comment", etComment.getText().toString());
            // Re-enabled in both onSuccess and onFailure; while disabled, a second tap cannot post
            // the same comment twice.
            btnSend.setEnabled(false);
            GGFWRest.POST_WITH_PARAM(Api.POST_COMMENT(), new RequestInterface.OnPostRequest() {
                @Override
                public void onPreExecuted() {
                }

                @Override
                public void onSuccess(JSONObject response) {
                    btnSend.setEnabled(true);
                    Toast.makeText(context, response.optString("msg"), Toast.LENGTH_SHORT).show();
                    // The toast is shown before this check, so a refused comment still displays
                    // the server's reason while the dialog stays open.
                    if (!response.optBoolean("status")) return;
                    dismiss();
                    if (type == 1) {
                        ((DetailDestinationActivity) context).reloadComments();
                    } else if (type == 2) {
                        ((DetailKomenActivity) context).reloadComments();
                    }
                }

                @Override
                public void onFailure(String message) {
                    btnSend.setEnabled(true);
                    Toast.makeText(context, "Komentar gagal dikirim (" + message + ")", Toast.LENGTH_SHORT).show();
                }

                @Override
                public Map<String, String> requestParam() {
                    return params;
                }

                @Override
                public Map<String, String> requestHeaders() {
                    return new HashMap<>();
                }
            });
        });
    }
}
