/*
 * Shows a month calendar of event markers with a bottom sheet listing the events of the selected
 * day. The presenter is built before the calendar is set up, since that setup starts the load. The
 * loading overlay stays until the presenter reports the load done, and today's events are listed
 * then. Tapping a day or scrolling to a month selects that date and asks the presenter for its
 * models, which come back through showEvent. While the sheet is expanded the arrows step one day
 * and the header shows the full date; otherwise they scroll by month and the header shows month
 * and year.
 */
package app.prineria.mcity.acehbarat.activity.main.fragment.event;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.prineria.mcity.acehbarat.R;
import app.prineria.mcity.acehbarat.activity.detailevent.DetailEventActivity;
import app.prineria.mcity.acehbarat.adapter.AdapterListEvent;
import app.prineria.mcity.acehbarat.model.EventModel;
import app.prineria.mcity.acehbarat.util.ItemClick;
import app.prineria.mcity.acehbarat.util.Utillity;

import com.github.sundeepk.compactcalendarview.CompactCalendarView;
import com.github.sundeepk.compactcalendarview.domain.Event;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class FragmentEvent extends Fragment implements EventView.View {

    /**
     * Header format while the sheet is expanded; the month-only one is used otherwise.
     */
    private static final String LONG_DATE_PATTERN = "dd MMMM yyyy";
    private static final String SHORT_DATE_PATTERN = "MMMM yyyy";

    private Toolbar mToolbar;
    private CompactCalendarView mCvAgenda;
    private ImageButton mIbPrevious, mIbNext;
    private ImageView mSwipeUp, mSwipeDown;
    private TextView mTvCurrent, mTvNoEvent;
    private RecyclerView mRvList;

    private RelativeLayout mLoading;

    private LinearLayout mLlBottomSheet;
    private BottomSheetBehavior bsBehavior;

    /**
     * Scratch calendar addDay uses to step selectedDate by whole days.
     */
    private Calendar mCalendar;

    private EventPresenter mPresenter;
    private AdapterListEvent mAdapter;
    /**
     * List last passed to showEvent; row taps read from it by position.
     */
    private List<EventModel> mList;

    /**
     * today is fixed when the calendar is set up and picks the list shown after loading;
     * selectedDate follows taps, month scrolls and day steps.
     */
    private Date today;
    private Date selectedDate;

    /**
     * Set only when the sheet settles expanded or collapsed; decides whether the arrows step by
     * day or by month.
     */
    private boolean isExpand = false;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_event, container, false);

        // Must precede initCalender, which starts the load through mPresenter.
        initPresenter();

        mLoading = view.findViewById(R.id.rl_loading);
        mToolbar = view.findViewById(R.id.toolbar);
        mCvAgenda = view.findViewById(R.id.cv_agenda);
        mLlBottomSheet = view.findViewById(R.id.ll_bottom_sheet);
        mIbPrevious = view.findViewById(R.id.btn_prev);
        mIbNext = view.findViewById(R.id.btn_next);
        mSwipeUp = view.findViewById(R.id.iv_swipe_up);
        mSwipeDown = view.findViewById(R.id.iv_swipe_down);
        mTvCurrent = view.findViewById(R.id.tv_current);
        mTvNoEvent = view.findViewById(R.id.tv_no_data);
        mRvList = view.findViewById(R.id.rv_list);

        // Stays visible until onInitEventDone hides it.
        mLoading.setVisibility(View.VISIBLE);

        initToolbar();
        initCalender();
        initBottomSheetBehavior();
        initRecyclerView();

        return view;
    }

    private void initPresenter() {
        mPresenter = new EventPresenter(getContext(), this);
    }

    private void initToolbar() {
        mToolbar.setTitle(getResources().getString(R.string.event));
    }

    private void initCalender() {
        mCalendar = Calendar.getInstance();

        mIbPrevious.setOnClickListener(v -> {
            if(isExpand) {
                addDay(-1);
            } else {
                mCvAgenda.scrollLeft();
            }
        });

        mIbNext.setOnClickListener(v -> {
            if(isExpand) {
                addDay(1);
            } else {
                mCvAgenda.scrollRight();
            }
        });

        // The header starts in the month-only format whatever the sheet's state.
        today = selectedDate = new Date();
        mTvCurrent.setText(Utillity.changeTheDate(selectedDate, SHORT_DATE_PATTERN));

        mCvAgenda.setListener(new CompactCalendarView.CompactCalendarViewListener() {
            @Override
            public void onDayClick(Date dateClicked) {
                onSelectDate(dateClicked);
            }

            @Override
            public void onMonthScroll(Date firstDayOfNewMonth) {
                // Scrolling months also selects the first day of the new month and lists its
                // events.
                onSelectDate(firstDayOfNewMonth);
            }
        });

        mCvAgenda.setDayColumnNames(getResources().getStringArray(R.array.nameDay));
        // Starts the event load, which ends in onInitEventDone.
        mPresenter.initAllEvent();
    }

    private void initBottomSheetBehavior() {
        bsBehavior = BottomSheetBehavior.from(mLlBottomSheet);
        bsBehavior.setHideable(false);

        bsBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                if(newState == BottomSheetBehavior.STATE_EXPANDED) {
                    isExpand = true;
                    mTvCurrent.setText(Utillity.changeTheDate(selectedDate, LONG_DATE_PATTERN));
                    mSwipeUp.setVisibility(View.GONE);
                    mSwipeDown.setVisibility(View.VISIBLE);
                } else if(newState == BottomSheetBehavior.STATE_COLLAPSED) {
                    isExpand = false;
                    mTvCurrent.setText(Utillity.changeTheDate(selectedDate, SHORT_DATE_PATTERN));
                    mSwipeUp.setVisibility(View.VISIBLE);
                    mSwipeDown.setVisibility(View.GONE);
                } else if(newState == BottomSheetBehavior.STATE_DRAGGING) {
                    mSwipeUp.setVisibility(View.VISIBLE);
                    mSwipeDown.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {

            }
        });
    }

    private void initRecyclerView() {
        mAdapter = new AdapterListEvent(getContext());
        mRvList.setLayoutManager(new LinearLayoutManager(getContext()));
        mRvList.setAdapter(mAdapter);

        // The tapped row's model is sent as a bundle under the event key, each field stored as a
        // string.
        mRvList.addOnItemTouchListener(new ItemClick(getContext(), (view, position) -> {
            EventModel mModel = mList.get(position);
            Intent i = new Intent(getContext(), DetailEventActivity.class);

            Bundle mBundle = new Bundle();
            mBundle.putString("event_id", mModel.getId());
            mBundle.putString("event_name", mModel.getName());
            mBundle.putString("event_district", mModel.getDistrict());
            mBundle.putString("event_images", mModel.getImages());
            mBundle.putString("event_timestamp_start", mModel.getStartDateTimestamp());
            mBundle.putString("event_timestamp_end", mModel.getEndDateTimestamp());
            mBundle.putString("event_desc", mModel.getDescription());
            mBundle.putString("event_lat", mModel.getLat());
            mBundle.putString("event_lng", mModel.getLng());

            i.putExtra("event", mBundle);
            startActivity(i);
        }));
    }

    private void onSelectDate(Date dateClicked) {
        selectedDate = dateClicked;
        displayDate();

        List<Event> eventList = mCvAgenda.getEvents(dateClicked);
        mPresenter.eventOnSelectedDate(eventList);
    }

    /**
     * Moves selectedDate by i days and scrolls the calendar there; e.g. from a month's last day,
     * +1 lands on the next month's first, since Calendar rolls the month over.
     */
    private void addDay(int i) {
        mCalendar.setTime(selectedDate);
        mCalendar.add(Calendar.DAY_OF_YEAR, i);
        mCvAgenda.setCurrentDate(mCalendar.getTime());
        onSelectDate(mCalendar.getTime());
    }

    private void displayDate() {
        // Any state other than expanded, including dragging, gets the month-only format.
        if(bsBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
            mTvCurrent.setText(Utillity.changeTheDate(selectedDate, LONG_DATE_PATTERN));
        } else {
            mTvCurrent.setText(Utillity.changeTheDate(selectedDate, SHORT_DATE_PATTERN));
        }
    }

    @Override
    public void addEvent(Event event) {
        mCvAgenda.addEvent(event);
    }

    @Override
    public void clearEvent() {
        mCvAgenda.removeAllEvents();
    }

    @Override
    public void showEvent(ArrayList<EventModel> list) {
        // An empty day shows the no-event text and still passes the empty list on.
        if (list.size() == 0) {
            mTvNoEvent.setVisibility(View.VISIBLE);
        } else {
            mTvNoEvent.setVisibility(View.GONE);
        }

        mList = list;
        mAdapter.addAll(mList);
    }

    @Override
    public void onInitEventDone() {
        // After loading, the list opens on today's events even if another date was selected
        // meanwhile.
        mPresenter.eventOnSelectedDate(mCvAgenda.getEvents(today));
        mLoading.setVisibility(View.GONE);
    }

}
