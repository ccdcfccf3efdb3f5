/*
 * Displays one place that is passed in through an Intent bundle: its text details, a gallery or a
 * single image, a map dialog, and its comments loaded from the server. intentFor packs a
 * FeatureModel into the bundle, and onCreate binds the views and then fills them from that bundle
 * in order. DetailDestinationPresenter fetches the comments and calls back onShowComment or
 * noComment. Both callbacks then set the comment button's label and action from the comment count.
 * The comment list is rebuilt and fetched again on every onResume.
 */
package app.prineria.mcity.acehbarat.activity.detaildestination;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.prineria.mcity.acehbarat.R;
import app.prineria.mcity.acehbarat.activity.detailkomen.DetailKomenActivity;
import app.prineria.mcity.acehbarat.activity.login.LoginActivity;
import app.prineria.mcity.acehbarat.adapter.AdapterComment;
import app.prineria.mcity.acehbarat.adapter.AdapterImageGallery;
import app.prineria.mcity.acehbarat.constant.Api;
import app.prineria.mcity.acehbarat.dialog.KomenDialog;
import app.prineria.mcity.acehbarat.dialog.MapDialog;
import app.prineria.mcity.acehbarat.extend.mCityActivity;
import app.prineria.mcity.acehbarat.model.Comment;
import app.prineria.mcity.acehbarat.model.FeatureModel;

import com.prineria.ggfw.utils.GGFWUtil;
import com.google.android.gms.maps.model.LatLng;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class DetailDestinationActivity extends mCityActivity implements DetailDestinationView.View {

    DetailDestinationPresenter mPresenter;
    private Bundle mBundle;
    /**
     * Tracks whether the description is expanded. It starts false, so the description opens
     * clamped and the first tap on btnMore expands it.
     */
    private boolean isMore = false;

    private RecyclerView mRvGallery;
    private RecyclerView mRvComment;
    private TextView mTvTitle;
    private TextView mTvCategory;
    private TextView mTvRating;
    private TextView mTvWebsite;
    private TextView mTvPhone;
    private TextView mTvAddress;
    private TextView mTvDescription;
    private TextView mTvNoComment;
    private Toolbar toolbar;
    private ImageView ivImage;
    private CardView btnMap;
    private ImageView btnMore;
    private LinearLayout llWebsite;
    private LinearLayout llPhone;
    private LinearLayout llAddress;
    private Button btnKomen;

    private AdapterComment adapterComment;

    /**
     * The intent that opens a place: every field goes into one Bundle under "bundle", with the
     * keys that onCreate and the init steps read.
     */
    public static Intent intentFor(Context context, FeatureModel model) {
        Intent intent = new Intent(context, DetailDestinationActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("dest_id", model.getId());
        bundle.putString("dest_name", model.getName());
        bundle.putString("dest_category", model.getCategory());
        bundle.putString("dest_image", model.getImages());
        bundle.putString("dest_description", model.getDescription());
        // putParcelableArrayList needs an ArrayList, so at run time the model's gallery must be an
        // ArrayList of Parcelable items.
        bundle.putParcelableArrayList("dest_gallery", (ArrayList) model.getGalleryImages());
        bundle.putString("dest_website", model.getWebsite());
        bundle.putString("dest_phone", model.getTelp());
        bundle.putString("dest_address", model.getAddress());
        // String.valueOf turns the rating into text here. initView hides the rating only when that
        // text is blank.
        bundle.putString("dest_rating", String.valueOf(model.getRating()));
        bundle.putString("dest_latitude", model.getLat());
        bundle.putString("dest_longitude", model.getLng());
        intent.putExtra("bundle", bundle);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_destination);

        // The presenter is created before initListComment runs at the end of onCreate, because
        // that step calls it.
        initPresenter();
        // Every init step below reads this bundle, so it must be set before them.
        mBundle = getIntent().getBundleExtra("bundle");
        btnMap = findViewById(R.id.btn_direction);
        btnMore = findViewById(R.id.btn_more);
        ivImage = findViewById(R.id.iv_image);
        llWebsite = findViewById(R.id.ll_website);
        llPhone = findViewById(R.id.ll_phone);
        llAddress = findViewById(R.id.ll_address);
        toolbar = findViewById(R.id.toolbar);
        mTvTitle = findViewById(R.id.tv_title);
        mTvCategory = findViewById(R.id.tv_category);
        mTvDescription = findViewById(R.id.tv_desc);
        mTvRating = findViewById(R.id.tv_rating);
        mTvWebsite = findViewById(R.id.tv_website);
        mTvPhone = findViewById(R.id.tv_phone);
        mTvAddress = findViewById(R.id.tv_address);
        mTvNoComment = findViewById(R.id.tv_no_comment);
        mRvGallery = findViewById(R.id.rv_gallery);
        mRvComment = findViewById(R.id.rv_comments);
        btnKomen = findViewById(R.id.btn_komentar);
        initToolbar();
        initView();
        initImageGallery();
        initListComment();
    }

    private void initButonKoment(ArrayList<Comment> comments){
        // With more than five comments, the button opens the full comment list. With five or
        // fewer, including noComment's empty list, it opens the write-comment dialog. For example,
        // 6 comments give Lihat Komentar and 5 give Beri Komentar.
        if(comments.size() > 5){
            btnKomen.setText("Lihat Komentar");
            btnKomen.setOnClickListener(v -> {
                // A non-blank stored access token counts as signed in. Without one, the login
                // screen opens instead.
                if (!TextUtils.isEmpty(GGFWUtil.getStringFromSP(getContext(), "app.prineria.mcity.acehbarataccess_token").trim())) {
                    startActivity(new Intent(DetailDestinationActivity.this, DetailKomenActivity.class).putExtra("dest_id", mBundle.getString("dest_id")));
                } else {
                    startActivity(new Intent(this, LoginActivity.class));
                }
            });
        }else {
            btnKomen.setText("Beri Komentar");
            btnKomen.setOnClickListener(v -> {
                if (!TextUtils.isEmpty(GGFWUtil.getStringFromSP(getContext(), "app.prineria.mcity.acehbarataccess_token").trim())) {
                    new KomenDialog(DetailDestinationActivity.this.getContext(), mBundle.getString("dest_id"), 1).show();
                } else {
                    startActivity(new Intent(this, LoginActivity.class));
                }
            });
        }
    }

    private void initPresenter() {
        mPresenter = new DetailDestinationPresenter(getContext(), this);
    }

    private void initToolbar() {
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black);
        toolbar.setNavigationOnClickListener(v -> DetailDestinationActivity.this.finish());
    }

    private void initView() {
        // Bundle.getString with a default returns that default when the key is missing or holds
        // null, so absent text shows as empty. Html.fromHtml renders any markup in the text.
        mTvTitle.setText(Html.fromHtml(mBundle.getString("dest_name", "")));
        mTvCategory.setText(Html.fromHtml(mBundle.getString("dest_category", "")));
        mTvDescription.setText(Html.fromHtml(mBundle.getString("dest_description", "")));
        String rating = mBundle.getString("dest_rating", "");

        // A rating that is blank or only whitespace hides the rating view.
        if (!TextUtils.isEmpty(rating.trim())) {
            mTvRating.setText(rating);
            mTvRating.setVisibility(View.VISIBLE);
        } else {
            mTvRating.setVisibility(View.GONE);
        }

        String website = mBundle.getString("dest_website", "");

        if (!TextUtils.isEmpty(website.trim())) {
            mTvWebsite.setText(Html.fromHtml(website));
            llWebsite.setVisibility(View.VISIBLE);
        } else {
            llWebsite.setVisibility(View.GONE);
        }

        String phone = mBundle.getString("dest_phone", "");
        // A phone value of exactly "0" is treated like a missing one, and the phone row is hidden.
        if (!TextUtils.isEmpty(phone.trim()) && !phone.equals("0")) {
            mTvPhone.setText(Html.fromHtml(phone));
            llPhone.setVisibility(View.VISIBLE);
        } else {
            llPhone.setVisibility(View.GONE);
        }
        String address = mBundle.getString("dest_address", "");
        if (!TextUtils.isEmpty(address.trim())) {
            mTvAddress.setText(Html.fromHtml(address));
            llAddress.setVisibility(View.VISIBLE);
        } else {
            llAddress.setVisibility(View.GONE);
        }

        // Switches between a four-line clamp and no limit, and swaps the arrow icon to match.
        btnMore.setOnClickListener(v -> {
            if (isMore) {
                mTvDescription.setMaxLines(4);
                btnMore.setImageDrawable(getDrawable(R.drawable.ic_swipe_down));
            } else {
                mTvDescription.setMaxLines(Integer.MAX_VALUE);
                btnMore.setImageDrawable(getDrawable(R.drawable.ic_swipe_up));
            }
            isMore = !isMore;
        });

        // Latitude and longitude default to "0" when missing or null, which gives 0,0. Address and
        // phone are passed as read from the bundle, without HTML rendering.
        btnMap.setOnClickListener(v -> new MapDialog(getContext(),
                new LatLng(Double.parseDouble(mBundle.getString("dest_latitude", "0")), Double.parseDouble(mBundle.getString("dest_longitude", "0"))),
                address,
                phone
        ).show());
    }

    private void initImageGallery() {
        ArrayList images = mBundle.getParcelableArrayList("dest_gallery");
        String image = mBundle.getString("dest_image", "-");
        AdapterImageGallery adapterItemGallery = new AdapterImageGallery();

        mRvGallery.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        mRvGallery.setAdapter(adapterItemGallery);


        // The gallery strip is used only when there are two or more images. With no images, one
        // image or no list, the main image is loaded instead. For example, a gallery with one
        // image shows dest_image, not that image.
        if (images != null && images.size() > 1) {
            adapterItemGallery.addList(images);
            mRvGallery.setVisibility(View.VISIBLE);
            ivImage.setVisibility(View.GONE);
        } else {
            // dest_image defaults to "-" when absent. Api.GET_IMAGE builds the URL from it, and
            // Picasso loads that URL into the view.
            Picasso.get().load(Api.GET_IMAGE(image)).into(ivImage);
            mRvGallery.setVisibility(View.GONE);
            ivImage.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A public entry point that runs the same rebuild and fetch as onResume.
     */
    public void reloadComments() {
        initListComment();
    }

    private void initListComment() {
        // A new adapter is made on each load, so the fetched comments replace the old list instead
        // of being added to it.
        adapterComment = new AdapterComment(getContext(), 1);
        mRvComment.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        mRvComment.setHasFixedSize(true);
        // Nested scrolling is turned off so the list does not scroll separately from the screen
        // around it.
        mRvComment.setNestedScrollingEnabled(false);
        mRvComment.setAdapter(adapterComment);

        // The presenter replies later with onShowComment or noComment for this place id.
        mPresenter.getComment(mBundle.getString("dest_id"));
    }

    @Override
    public void onShowComment(ArrayList<Comment> comments) {
        // initListComment has just replaced the adapter, so this fills an empty one.
        adapterComment.addAll(comments);
        mRvComment.setVerticalScrollBarEnabled(false);
        mRvComment.setVisibility(View.VISIBLE);
        mTvNoComment.setVisibility(View.GONE);
        // The button label depends on how many comments came back, so it is set again after each
        // load.
        initButonKoment(comments);
    }

    @Override
    public void noComment() {
        mTvNoComment.setVisibility(View.VISIBLE);
        mRvComment.setVisibility(View.GONE);
        // An empty list gives the write-comment choice for the button.
        initButonKoment(new ArrayList<>());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs right after onCreate on first start and again on every return to the screen. It
        // rebuilds and refetches the list so newly posted comments appear.
        initListComment();
    }
}
