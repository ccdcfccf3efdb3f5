/*
 * Shows events as rows with a name and a localized end-date line. The list starts empty and is
 * replaced through addAll. Each bind parses the event's stored end timestamp, reformats it as a
 * long-form date and puts it into a string-resource template. A timestamp that cannot be parsed
 * leaves the date line empty.
 */
package app.prineria.mcity.acehbarat.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.prineria.mcity.acehbarat.R;
import app.prineria.mcity.acehbarat.model.EventModel;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class AdapterListEvent extends RecyclerView.Adapter<AdapterListEvent.ViewHolder> {

    private Context mContext;
    private List<EventModel> mList;

    public AdapterListEvent(Context mContext) {
        this.mContext = mContext;
        // Starting empty means the RecyclerView shows no rows until addAll is called.
        this.mList = new ArrayList<>();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_list_event, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        EventModel m = mList.get(position);

        holder.tvName.setText(m.getName());

        try {
            // The resource string is expected to contain the literal marker "[date]", which is
            // swapped for the formatted date below.
            String template = mContext.getResources().getString(R.string.txt_end_date);
            // The input must match year-month-day hour:minute:second exactly. Any other shape
            // throws ParseException, which is handled below. Only ParseException is caught, so
            // other exceptions are not.
            Date enddate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(m.getEndDate());
            // "MMMM" gives the full month name in the default locale, so the wording follows the
            // device language.
            SimpleDateFormat sdf = new SimpleDateFormat("dd MMMM yyyy");
            final String dateEnd = sdf.format(enddate);

            // replace swaps every "[date]" occurrence. A template without the marker is shown
            // unchanged.
            holder.tvEndDate.setText(template.replace("[date]", dateEnd));
        } catch (ParseException e) {
            e.printStackTrace();
            // a recycled row must not keep the previous event's date
            holder.tvEndDate.setText("");
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView tvName, tvEndDate;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            tvName = itemView.findViewById(R.id.tv_name);
            tvEndDate = itemView.findViewById(R.id.tv_end_date);
        }
    }

    public void addAll(List<EventModel> lists) {
        // Keeps the caller's list by reference and redraws all rows.
        this.mList = lists;
        notifyDataSetChanged();
    }
}
