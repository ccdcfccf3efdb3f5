/*
 * Defines the contract where the presenter loads events and maps a day's markers to models, and
 * the view manages markers, shows models and hears when loading ends.
 */
package app.prineria.mcity.acehbarat.activity.main.fragment.event;

import app.prineria.mcity.acehbarat.model.EventModel;

import com.github.sundeepk.compactcalendarview.domain.Event;

import java.util.ArrayList;
import java.util.List;

public interface EventView {

    interface Presenter {
        void initAllEvent();
        void eventOnSelectedDate(List<Event> eventList);
    }

    interface View {
        void addEvent(Event event);
        void clearEvent();
        void showEvent(ArrayList<EventModel> list);

        void onInitEventDone();
    }

}
