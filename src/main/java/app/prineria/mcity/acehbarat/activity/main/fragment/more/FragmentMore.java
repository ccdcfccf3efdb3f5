/*
 * Builds the "more" tab from a layout with five tappable rows and a version label. The fragment is
 * the click listener for every row. onClick sends each tap, by view id, to the store page, a share
 * sheet, the about dialog, or WebViewActivity for the terms or privacy page.
 */
package app.prineria.mcity.acehbarat.activity.main.fragment.more;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.prineria.mcity.acehbarat.R;
import app.prineria.mcity.acehbarat.activity.WebViewActivity;
import app.prineria.mcity.acehbarat.dialog.AboutDialog;

public class FragmentMore extends Fragment implements View.OnClickListener {

    public FragmentMore() {
        // required empty constructor
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_more, container, false);

        LinearLayout llRating = view.findViewById(R.id.ll_rating);
        LinearLayout llShare = view.findViewById(R.id.ll_share);
        LinearLayout llAbout = view.findViewById(R.id.ll_about);
        LinearLayout llTerms = view.findViewById(R.id.ll_terms);
        LinearLayout llPolicy = view.findViewById(R.id.ll_policy);
        TextView tvVersion = view.findViewById(R.id.tv_version);

        // The version text is a fixed string set here, not read from the installed package.
        tvVersion.setText("1.2.0.979");

        // All five rows share this listener, so onClick needs a case for each id; a tap with any
        // other id falls through and does nothing.
        llRating.setOnClickListener(this);
        llShare.setOnClickListener(this);
        llAbout.setOnClickListener(this);
        llTerms.setOnClickListener(this);
        llPolicy.setOnClickListener(this);

        return view;
    }

    @Override
    public void onClick(View v) {
        // A switch on resource ids compiles only while the R ids are constants.
        switch (v.getId()) {
            case R.id.ll_rating:
                Uri uri = Uri.parse("market://details?id=" + "app.prineria.mcity.acehbarat");
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                // NO_HISTORY keeps the store page off the back stack once the user leaves it;
                // MULTIPLE_TASK with NEW_DOCUMENT opens it as a separate task.
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_NEW_DOCUMENT);

                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    // no store app installed, fall back to the browser
                    startActivity(new Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/apps/details?id=" + "app.prineria.mcity.acehbarat")));
                }
                break;
            case R.id.ll_share:
                // A plain-text send intent, wrapped in createChooser, shows the app picker on
                // every tap, with the given title.
                Intent i = new Intent(Intent.ACTION_SEND);
                i.setType("text/plain");
                i.putExtra(Intent.EXTRA_SUBJECT, "Download this awesome app");
                i.putExtra(Intent.EXTRA_TEXT, "Hey, download this app! https://play.google.com/store/apps/details?id=" + "app.prineria.mcity.acehbarat");
                startActivity(Intent.createChooser(i, "Share menggunakan"));
                break;
            case R.id.ll_about:
                AboutDialog aboutDialog = new AboutDialog(getContext());
                aboutDialog.show();
                break;
            case R.id.ll_terms:
                // WebViewActivity reads its arguments from a nested Bundle under the "webView"
                // extra, holding a title, a source type and the source address. The terms and
                // privacy cases build the same shape and differ only in title and address.
                Intent terms = new Intent(getContext(), WebViewActivity.class);
                Bundle bundle2 = new Bundle();
                // The title comes from string resources, so it follows the device language, while
                // the page address is fixed.
                bundle2.putString("web_activity_title", getContext().getString(R.string.terms_dan_conditions));
                bundle2.putInt("web_activity_source_type", WebViewActivity.TYPE_SOURCE_URL);
                bundle2.putString("web_activity_source", "https://app.example/terms/");
                terms.putExtra("webView", bundle2);
                startActivity(terms);
                break;
            case R.id.ll_policy:
                Intent policy = new Intent(getContext(), WebViewActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("web_activity_title", getContext().getString(R.string.privacy_policy));
                bundle.putInt("web_activity_source_type", WebViewActivity.TYPE_SOURCE_URL);
                bundle.putString("web_activity_source", "https://app.example/privacy/");
                policy.putExtra("webView", bundle);
                startActivity(policy);
                break;
        }
    }
}
