/*
 * Loads all events and turns each into calendar markers for its view, one marker per date in the
 * item's rangeDate array, with the parsed EventModel as the marker's data. The view is sent
 * onInitEventDone on success, on a parse error and on request failure, so it can end its loading
 * state in each case. eventOnSelectedDate later maps one day's markers back to their models for
 * display.
 */
package app.prineria.mcity.acehbarat.activity.main.fragment.event;

import android.content.Context;

import app.prineria.mcity.acehbarat.R;
import app.prineria.mcity.acehbarat.base.BasePresenter;
import app.prineria.mcity.acehbarat.constant.Api;
import app.prineria.mcity.acehbarat.model.EventModel;
import app.prineria.mcity.acehbarat.request.GGFWRest;
import app.prineria.mcity.acehbarat.request.RequestInterface;

import com.github.sundeepk.compactcalendarview.domain.Event;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EventPresenter extends BasePresenter implements EventView.Presenter {

    EventView.View mView;
    ArrayList<EventModel> eventModels;

    public EventPresenter(Context context, EventView.View mView) {
        super(context);
        this.mView = mView;
        eventModels = new ArrayList<EventModel>();
    }

    @Override
    public void initAllEvent() {
        GGFWRest.GET(Api.GET_ALL_EVENT(), new RequestInterface.OnGetRequest() {
            @Override
            public void onSuccess(JSONObject response) {
                try {
                    // Clearing the list and the markers first keeps a reload from doubling events.
                    eventModels.clear();
                    mView.clearEvent();

                    // A missing or non-array result key throws before anything is added.
                    JSONArray jsonArray = response.getJSONArray("result");

                    for (int i = 0; i < jsonArray.length(); i++) {

                        // get object on index
                        JSONObject eventItem = jsonArray.getJSONObject(i);

                        // -------------------------------------start event for all item ----------------------------------------
                        EventModel item = getGson().fromJson(jsonArray.get(i).toString(), EventModel.class);
                        // An item spanning several days gets one marker per date, all sharing one
                        // model, so selecting any of those days lists it.
                        JSONArray rangeDateArray = eventItem.getJSONArray("rangeDate");

                        for (int j = 0; j < rangeDateArray.length(); j++) {
                            JSONObject rangeDateItem = rangeDateArray.getJSONObject(j);
                            String date = rangeDateItem.getString("date");

                            // add event item in the calendar
                            mView.addEvent(new Event(getContext().getResources().getColor(R.color.colorAccent), dateToMilis(date), item));
                        }

                        // A JSONException partway through an item drops that model from the list
                        // but leaves the markers already added for it.
                        eventModels.add(item);
                    }

                    // Reached after every item has been parsed. After a JSONException the view is
                    // told the load ended all the same, with the events added up to then.
                    mView.onInitEventDone();

                } catch (JSONException e) {
                    e.printStackTrace();
                    mView.onInitEventDone();
                }
            }

            @Override
            public void onFailure(String errorMessage) {
                mView.onInitEventDone();
            }

            @Override
            public void onPreExecuted() {

            }

            @Override
            public Map<String, String> requestHeaders() {
                return null;
            }

            @Override
            public Map<String, String> requestParam() {
                return null;
            }
        });
    }

    @Override
    public void eventOnSelectedDate(List<Event> eventList) {
        // The casts hold for markers added by initAllEvent; an empty day yields an empty list.
        ArrayList<EventModel> list = new ArrayList<>();

        for (Event event : eventList) {
            list.add((EventModel) event.getData());
        }

        mView.showEvent(list);
    }

    /**
     * Parses yyyy-MM-dd in the default time zone to epoch milliseconds at local midnight; on a
     * parse error it logs and returns 0.
     */
    private long dateToMilis(String date) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        try {
            Date mDate = sdf.parse(date);
            return mDate.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return 0;
    }
}
