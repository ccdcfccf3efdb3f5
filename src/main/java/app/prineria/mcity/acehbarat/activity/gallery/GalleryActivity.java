/*
 * Shows the city's photo gallery as two three-column grids and opens a tapped photo in a dialog
 * with its comments. onCreate builds both grids and then asks the presenter for the popular list
 * and the full list. Each answer fills its own adapter, in whatever order the answers arrive.
 * Opening a photo builds a new dialog, points the comment fields at it and only then requests that
 * photo's comments, so the comment callback fills the dialog opened last.
 */
package app.prineria.mcity.acehbarat.activity.gallery;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.prineria.mcity.acehbarat.R;
import app.prineria.mcity.acehbarat.adapter.AdapterCommentGallery;
import app.prineria.mcity.acehbarat.adapter.AdapterGallery;
import app.prineria.mcity.acehbarat.adapter.AdapterGalleryPopular;
import app.prineria.mcity.acehbarat.constant.Api;
import app.prineria.mcity.acehbarat.extend.mCityActivity;
import app.prineria.mcity.acehbarat.model.CommentGallery;
import app.prineria.mcity.acehbarat.model.GalleryModel;
import app.prineria.mcity.acehbarat.util.ItemClick;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * The city's photo gallery: popular photos on top, all photos below; a tapped photo opens with its
 * comments.
 */
public class GalleryActivity extends mCityActivity implements GalleryView.View {

    private AdapterGalleryPopular adapterPopular;
    private AdapterGallery adapterAll;
    /**
     * Replaced on each showPhoto call together with tvNoComment; both stay null until a photo has
     * been opened, and onComment relies on them.
     */
    private AdapterCommentGallery adapterComment;
    private GalleryPresenter presenter;
    private TextView tvNoComment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery);

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black);
        toolbar.setNavigationOnClickListener(v -> finish());

        RecyclerView rvPopular = findViewById(R.id.rv_popular);
        RecyclerView rvGallery = findViewById(R.id.rv_gallery);
        adapterPopular = new AdapterGalleryPopular(this);
        adapterAll = new AdapterGallery(this);
        rvPopular.setLayoutManager(new GridLayoutManager(this, 3));
        rvPopular.setAdapter(adapterPopular);
        rvGallery.setLayoutManager(new GridLayoutManager(this, 3));
        rvGallery.setAdapter(adapterAll);
        // The position belongs to the grid that was touched, so each listener looks up the photo
        // in its own adapter.
        rvPopular.addOnItemTouchListener(new ItemClick(this, (view, position) -> showPhoto(adapterPopular.getItem(position))));
        rvGallery.addOnItemTouchListener(new ItemClick(this, (view, position) -> showPhoto(adapterAll.getItem(position))));

        // The presenter takes this activity both as its context and as the view that receives the
        // lists.
        presenter = new GalleryPresenter(this, this);
        presenter.getPopular();
        presenter.getAll();
    }

    private void showPhoto(GalleryModel photo) {
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_gallery_photo);
        ImageView ivImage = dialog.findViewById(R.id.iv_image);
        RecyclerView rvComments = dialog.findViewById(R.id.rv_comments);
        // Kept in fields rather than locals because the comments arrive later, through onComment.
        tvNoComment = dialog.findViewById(R.id.tv_no_comment);
        adapterComment = new AdapterCommentGallery(this);
        rvComments.setLayoutManager(new LinearLayoutManager(this));
        rvComments.setAdapter(adapterComment);
        Picasso.get().load(Api.GET_GALLERY(photo.getGalleryPhoto())).into(ivImage);
        dialog.show();
        // Called after the fields are set, so the answer lands in this dialog's adapter.
        presenter.getComment(photo.getId());
    }

    @Override
    public void onPopular(ArrayList<GalleryModel> list) {
        adapterPopular.addAll(list);
    }

    @Override
    public void onAll(ArrayList<GalleryModel> list) {
        adapterAll.addAll(list);
    }

    @Override
    public void onComment(ArrayList<CommentGallery> list) {
        adapterComment.addAll(list);
        // The "no comment" text shows only for an empty list, such as a photo with zero comments.
        tvNoComment.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
