/*
 * Shows user comments in a RecyclerView. Each row gets a name, an optional star rating, the
 * comment text and an avatar drawn from the name. A caller hands in the whole list through addAll,
 * which also refreshes the view. The type value given at construction decides how many rows are
 * shown: a short preview of at most three, or the full list.
 */
package app.prineria.mcity.acehbarat.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.prineria.mcity.acehbarat.R;
import app.prineria.mcity.acehbarat.model.Comment;

import com.prineria.ggfw_ui.avatarview.AvatarPlaceholder;
import com.prineria.ggfw_ui.avatarview.loader.PicassoLoader;
import com.prineria.ggfw_ui.avatarview.views.AvatarView;

import java.util.ArrayList;

public class AdapterComment extends RecyclerView.Adapter<AdapterComment.ViewHolder> {

    Context mContext;
    /**
     * Row-count mode read by getItemCount: 1 caps the list at three rows, 2 shows every comment,
     * and any other value shows no rows at all.
     */
    int type;
    ArrayList<Comment> comments = new ArrayList<>();

    public AdapterComment(Context mContext, int type) {
        this.mContext = mContext;
        this.type = type;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_comment, parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Comment comment = comments.get(position);
        holder.tvName.setText(comment.getName());
        // A null rating hides the bar, so comments without a score take no space. The bar is set
        // to VISIBLE again in the other branch because a recycled row may have been hidden before.
        // A rating string that is not numeric makes parseFloat throw NumberFormatException.
        if (comment.getRating() != null){
            holder.rbRating.setRating(Float.parseFloat(comment.getRating()));
            holder.rbRating.setVisibility(View.VISIBLE);
        } else holder.rbRating.setVisibility(View.GONE);

        holder.tvComment.setText(comment.getComment());
        PicassoLoader mImageLoader = new PicassoLoader();

        // The avatar uses a placeholder built from the commenter's name and is drawn through the
        // loader with the fixed string "-" in place of an image address.
        AvatarPlaceholder placeholder = new AvatarPlaceholder(comment.getName());
        mImageLoader.loadImage(holder.avImage, placeholder, "-");
    }

    @Override
    public int getItemCount() {
        int count = 0;
        // Worked example for type 1: five comments give 3 rows, two comments give 2 rows, and an
        // empty list gives 0.
        if (type == 1){
            if (comments.size() <=3)
                count = comments.size();
            else count =3;
        } else if(type ==2){
            count = comments.size();
        }

        return count;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvName, tvComment, tvTime;
        RatingBar rbRating;
        AvatarView avImage;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            tvName = itemView.findViewById(R.id.tv_name);
            rbRating = itemView.findViewById(R.id.rb_rating);
            tvTime = itemView.findViewById(R.id.tv_time);
            tvComment = itemView.findViewById(R.id.tv_comment);
            avImage = itemView.findViewById(R.id.av_image);
        }
    }

    public void addAll(ArrayList<Comment> comments){
        // Keeps a reference to the caller's list instead of copying it. Later changes made by the
        // caller show up after the next notify. A null list makes getItemCount throw.
        this.comments = comments;
        notifyDataSetChanged();
    }
}
