/*
 * Shows comments left on a gallery item in the same row layout that the plain comment list uses.
 * The rating bar is always hidden, and a date line built from the comment's timestamp is shown
 * instead. The caller replaces the whole list through addAll, which refreshes every row. The
 * adapter shows all rows, with no cap.
 */
package app.prineria.mcity.acehbarat.adapter;

import android.content.Context;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.prineria.mcity.acehbarat.R;
import app.prineria.mcity.acehbarat.model.CommentGallery;

import com.prineria.ggfw_ui.avatarview.AvatarPlaceholder;
import com.prineria.ggfw_ui.avatarview.IImageLoader;
import com.prineria.ggfw_ui.avatarview.loader.PicassoLoader;
import com.prineria.ggfw_ui.avatarview.views.AvatarView;

import java.util.ArrayList;
import java.util.Calendar;

public class AdapterCommentGallery extends RecyclerView.Adapter<AdapterCommentGallery.ViewHolder> {

    Context mContext;
    ArrayList<CommentGallery> comments = new ArrayList<>();

    public AdapterCommentGallery(Context mContext) {
        this.mContext = mContext;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_comment, parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        CommentGallery comment = comments.get(position);
        holder.tvName.setText(comment.getName());
        // Gallery comments carry no score, so the shared layout's rating bar is always collapsed.
        holder.rbRating.setVisibility(View.GONE);
        Calendar calendar = Calendar.getInstance();
        // The stored timestamp is treated as seconds, and appending "000" as text turns it into
        // milliseconds. For example, "1600000000" becomes 1600000000000. A null or non-numeric
        // value makes parseLong throw NumberFormatException.
        calendar.setTimeInMillis(Long.parseLong(comment.getDateComment()+"000"));
        // Formats as day/month/year. Calendar.getInstance uses the device's default time zone, so
        // the same timestamp can show a different day on different devices.
        String cal = DateFormat.format("dd/MM/yyyy", calendar).toString();
        holder.tvTime.setText(cal);
        holder.tvComment.setText(comment.getUserComment());
        IImageLoader mImageLoader = new PicassoLoader();

        // The avatar gets a placeholder built from the name and is drawn with "-" as its image
        // argument.
        AvatarPlaceholder placeholder = new AvatarPlaceholder(comment.getName());
        mImageLoader.loadImage(holder.avImage, placeholder, "-");
    }

    @Override
    public int getItemCount() {
        return comments.size();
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

    public void addAll(ArrayList<CommentGallery> comments){
        // Stores the caller's list by reference and redraws all rows. Passing null makes
        // getItemCount throw.
        this.comments = comments;
        notifyDataSetChanged();
    }
}
