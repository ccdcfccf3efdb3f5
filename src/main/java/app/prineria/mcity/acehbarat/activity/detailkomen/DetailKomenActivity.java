/*
 * Lists the comments for the destination whose id arrives in the "dest_id" intent extra, and lets
 * a logged-in user add one. onCreate sets up a DetailDestinationPresenter that reports back to
 * this activity, then the toolbar and the comment list. initListComment asks that presenter to
 * load comments for the id, and onShowComment fills the adapter when they arrive. The comment
 * button opens KomenDialog when an access token is stored in shared preferences, and otherwise
 * starts LoginActivity.
 */
package app.prineria.mcity.acehbarat.activity.detailkomen;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.prineria.mcity.acehbarat.R;
import app.prineria.mcity.acehbarat.activity.detaildestination.DetailDestinationPresenter;
import app.prineria.mcity.acehbarat.activity.detaildestination.DetailDestinationView;
import app.prineria.mcity.acehbarat.activity.login.LoginActivity;
import app.prineria.mcity.acehbarat.adapter.AdapterComment;
import app.prineria.mcity.acehbarat.dialog.KomenDialog;
import app.prineria.mcity.acehbarat.extend.mCityActivity;
import app.prineria.mcity.acehbarat.model.Comment;

import com.prineria.ggfw.utils.GGFWUtil;
import com.prineria.ggfw.utils.Log;

import java.util.ArrayList;

public class DetailKomenActivity extends mCityActivity implements DetailDestinationView.View {
    private AdapterComment adapterComment;
    DetailDestinationPresenter mPresenter;
    private RecyclerView mRvComment;
    private Button btnKomen;

    private Toolbar toolbar;
    String id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_komen);
        // The presenter must exist before initListComment runs, because that method calls
        // mPresenter.getComment.
        initPresenter();
        // This is read before initListComment so the fetch uses this id; if the extra is missing,
        // the value is null and is passed on as null.
        id = getIntent().getStringExtra("dest_id");
        Log.DEBUG("cocote "+id);
        initToolbar();
        mRvComment = findViewById(R.id.rv_comments);

        btnKomen = findViewById(R.id.btn_komentar);

        initListComment();

        // Only logged-in users (with a stored access token) may comment
        btnKomen.setOnClickListener(view -> {
            if (!TextUtils.isEmpty(GGFWUtil.getStringFromSP(getContext(), "app.prineria.mcity.acehbarataccess_token").trim()))
                new KomenDialog(getContext(),id,2).show();
            else {
                startActivity(new Intent(DetailKomenActivity.this, LoginActivity.class));
            }
        });
    }

    private void initPresenter() {
        mPresenter = new DetailDestinationPresenter(getContext(),this);
    }

    private void initToolbar(){
        toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black);
        toolbar.setNavigationOnClickListener(view -> {
            finish();
        });
    }

    /**
     * Builds a new adapter and fetches again, so the RecyclerView shows only what the new adapter
     * receives; items held by the previous adapter are dropped with it.
     */
    public void reloadComments(){
        initListComment();
    }

    private void initListComment() {
        adapterComment = new AdapterComment(getContext(),2);

        mRvComment.setLayoutManager(new LinearLayoutManager(getContext(),RecyclerView.VERTICAL,false));
        mRvComment.setHasFixedSize(true);
        mRvComment.setNestedScrollingEnabled(false);

        mRvComment.setAdapter(adapterComment);
        mPresenter.getComment(id);
    }

    @Override
    public void onShowComment(ArrayList<Comment> mList) {
        // Items go into whichever adapter initListComment set last; noComment does nothing, so the
        // list stays as it was when no comments come back.
        adapterComment.addAll(mList);
        mRvComment.setVerticalScrollBarEnabled(false);
        mRvComment.setVisibility(View.VISIBLE);
    }

    @Override
    public void noComment() {

    }
}
