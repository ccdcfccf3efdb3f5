/*
 * Shows a month calendar of events, with a bottom sheet that lists the events of the selected
 * date. onCreate shows the loading overlay and sets up the presenter, calendar, sheet and list.
 * initCalender asks the presenter for all events; clearEvent and addEvent are the view calls that
 * fill the calendar, and onInitEventDone then looks up today's events and hides the overlay.
 * Picking a day, scrolling a month or stepping with the arrows all go through onSelectDate. That
 * method records the date, refreshes the header and passes that day's calendar events to the
 * presenter. showEvent receives models for the list, and tapping a row opens DetailEventActivity.
 */
package app.prineria.mcity.acehbarat.activity.event;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.prineria.mcity.acehbarat.R;
import app.prineria.mcity.acehbarat.activity.detailevent.DetailEventActivity;
import app.prineria.mcity.acehbarat.activity.main.fragment.event.EventPresenter;
import app.prineria.mcity.acehbarat.activity.main.fragment.event.EventView;
import app.prineria.mcity.acehbarat.adapter.AdapterListEvent;
import app.prineria.mcity.acehbarat.extend.mCityActivity;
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

public class EventActivity extends mCityActivity implements EventView.View {

    private RelativeLayout mLoading;
    private Toolbar mToolbar;
    private CompactCalendarView mCvAgenda;
    private LinearLayout mLlBottomSheet;
    private BottomSheetBehavior bsBehavior;
    private ImageButton mIbPrevious;
    private ImageButton mIbNext;
    private ImageView mSwipeUp;
    private ImageView mSwipeDown;
    private TextView mTvCurrent;
    private TextView mTvNoEvent;
    private RecyclerView mRvList;

    private EventPresenter mPresenter;

    private Date today;
    private Date selectedDate;
    private Calendar mCalendar;
    /**
     * True only while the sheet is fully expanded; it switches the arrow buttons between day steps
     * and month steps.
     */
    private boolean isExpand = false;

    private AdapterListEvent mAdapter;
    private List<EventModel> mList;

    /**
     * Header formats: day, full month name and year while the sheet is expanded; month and year
     * while it is collapsed.
     */
    private static final String LONG_DATE_PATTERN = "dd MMMM yyyy";
    private static final String SHORT_DATE_PATTERN = "MMMM yyyy";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_event);
        // Created first because initCalender calls mPresenter.initAllEvent.
        initPresenter();

        mLoading = findViewById(R.id.rl_loading);
        mToolbar = findViewById(R.id.toolbar);
        mCvAgenda = findViewById(R.id.cv_agenda);
        mLlBottomSheet = findViewById(R.id.ll_bottom_sheet);
        mIbPrevious = findViewById(R.id.btn_prev);
        mIbNext = findViewById(R.id.btn_next);
        mSwipeUp = findViewById(R.id.iv_swipe_up);
        mSwipeDown = findViewById(R.id.iv_swipe_down);
        mTvCurrent = findViewById(R.id.tv_current);
        mTvNoEvent = findViewById(R.id.tv_no_data);
        mRvList = findViewById(R.id.rv_list);

        // Stays visible until onInitEventDone hides it.
        mLoading.setVisibility(View.VISIBLE);

        initToolbar();
        initCalender();
        initBottomSheetBehavior();
        initRecyclerView();

    }

    private void initPresenter() {
        mPresenter = new EventPresenter(this, this);
    }

    private void initToolbar() {
        mToolbar.setTitle(getResources().getString(R.string.event));
    }

    private void initCalender(){
        mCalendar = Calendar.getInstance();

        // When the sheet is expanded the arrows step by day, otherwise by month
        mIbPrevious.setOnClickListener(view -> {
            if (isExpand)
                addDay(-1);
            else
                mCvAgenda.scrollLeft();
        });

        mIbNext.setOnClickListener(view -> {
            if (isExpand)
                addDay(1);
            else
                mCvAgenda.scrollRight();

        });

        // Both start at the current moment; today stays fixed and is the date used once all events
        // are loaded.
        today = selectedDate = new Date();
        mTvCurrent.setText(Utillity.changeTheDate(selectedDate, SHORT_DATE_PATTERN));

        mCvAgenda.setListener(new CompactCalendarView.CompactCalendarViewListener() {
            @Override
            public void onDayClick(Date dateClicked) {
                onSelectDate(dateClicked);
            }

            @Override
            public void onMonthScroll(Date firstDayOfNewMonth) {
                onSelectDate(firstDayOfNewMonth);
            }
        });

        mCvAgenda.setDayColumnNames(getResources().getStringArray(R.array.nameDay));

        mPresenter.initAllEvent();
    }

    private void initBottomSheetBehavior() {
        bsBehavior = BottomSheetBehavior.from(mLlBottomSheet);
        // Because the sheet is not hideable, it moves only between collapsed and expanded, passing
        // through dragging and settling.
        bsBehavior.setHideable(false);
        bsBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                if (newState == BottomSheetBehavior.STATE_EXPANDED){
                    isExpand = true;
                    mTvCurrent.setText(Utillity.changeTheDate(selectedDate, LONG_DATE_PATTERN));
                    mSwipeUp.setVisibility(View.GONE);
                    mSwipeDown.setVisibility(View.VISIBLE);
                }else if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                    isExpand = false;
                    mTvCurrent.setText(Utillity.changeTheDate(selectedDate, SHORT_DATE_PATTERN));
                    mSwipeUp.setVisibility(View.VISIBLE);
                    mSwipeDown.setVisibility(View.GONE);
                }else if (newState == BottomSheetBehavior.STATE_DRAGGING){
                    mSwipeUp.setVisibility(View.VISIBLE);
                    mSwipeDown.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) { }
        });
    }

    private void initRecyclerView() {
        mAdapter = new AdapterListEvent(this);
        mRvList.setLayoutManager(new LinearLayoutManager(this));
        mRvList.setAdapter(mAdapter);

        mRvList.addOnItemTouchListener(new ItemClick(this, (view, position) -> {
            // position indexes mList, the list last passed to showEvent; the detail screen
            // receives every field as a string inside the "event" bundle extra, under these keys.
            EventModel data = mList.get(position);
            Intent detail = new Intent(EventActivity.this, DetailEventActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("event_id", data.getId());
            bundle.putString("event_name", data.getName());
            bundle.putString("event_district", data.getDistrict());
            bundle.putString("event_images", data.getImages());
            bundle.putString("event_timestamp_start", data.getStartDateTimestamp());
            bundle.putString("event_timestamp_end", data.getEndDateTimestamp());
            bundle.putString("event_desc", data.getDescription());
            bundle.putString("event_lat", data.getLat());
            bundle.putString("event_lng", data.getLng());
            detail.putExtra("event", bundle);
            startActivity(detail);
        }));
    }

    private void onSelectDate(Date dateClicked) {
        this.selectedDate = dateClicked;
        displayDate();
        // The presenter receives only the events already added to the calendar for this day.
        List<Event> list = mCvAgenda.getEvents(dateClicked);
        mPresenter.eventOnSelectedDate(list);
    }

    /**
     * Steps selectedDate by x days through mCalendar, which carries over month and year borders:
     * one day back from the first of a month lands on the last day of the previous month. The
     * calendar view is moved to the new day before that day is selected.
     */
    private void addDay(int x) {
        mCalendar.setTime(this.selectedDate);
        mCalendar.add(Calendar.DAY_OF_YEAR, x);
        mCvAgenda.setCurrentDate(mCalendar.getTime());
        onSelectDate(mCalendar.getTime());
    }

    /**
     * Reads the sheet's live state rather than isExpand, so the shorter month pattern is shown
     * while the sheet is dragging or settling.
     */
    private void displayDate() {
        if (bsBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED)
            mTvCurrent.setText(Utillity.changeTheDate(selectedDate, LONG_DATE_PATTERN));
        else
            mTvCurrent.setText(Utillity.changeTheDate(selectedDate, SHORT_DATE_PATTERN));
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
    public void showEvent(ArrayList<EventModel> models) {
        // An empty list shows the no-data label, but it is still stored and passed to the adapter.
        if (models.size() == 0)
            mTvNoEvent.setVisibility(View.VISIBLE);
        else
            mTvNoEvent.setVisibility(View.GONE);
        this.mList = models;
        mAdapter.addAll(models);
    }

    @Override
    public void onInitEventDone() {
        // Uses today rather than selectedDate, so the list first shows today's events even if
        // another date was picked while loading.
        List<Event> list = mCvAgenda.getEvents(today);
        mPresenter.eventOnSelectedDate(list);
        mLoading.setVisibility(View.GONE);
    }
}
