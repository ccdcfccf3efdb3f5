/*
 * Stand-in for IntroActivity of the material-intro library (not served by any registry): shows
 * the added slides one at a time with back and next; done on the last slide ends with RESULT_OK,
 * back on the first with RESULT_CANCELED.
 */
package com.heinrichreimersoftware.materialintro.app;

import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.heinrichreimersoftware.materialintro.slide.SimpleSlide;

import java.util.ArrayList;
import java.util.List;

public class IntroActivity extends AppCompatActivity {

    private final List<SimpleSlide> slides = new ArrayList<>();
    private boolean fullscreen;
    private int position;

    private LinearLayout page;
    private ImageView image;
    private TextView title;
    private TextView description;
    private ScrollView descriptionScroll;
    private Button back;
    private Button next;

    public void setFullscreen(boolean fullscreen) {
        this.fullscreen = fullscreen;
    }

    public void addSlide(SimpleSlide slide) {
        slides.add(slide);
        if (slides.size() == 1 || position == slides.size() - 2) showSlide();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (fullscreen) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        // This stub builds a single page in code and refills it on every move, with text buttons;
        // material-intro shows each slide as a fragment in a swipeable ViewPager.
        page = new LinearLayout(this);
        page.setOrientation(LinearLayout.VERTICAL);
        page.setGravity(Gravity.CENTER);
        int padding = (int) (24 * getResources().getDisplayMetrics().density);
        page.setPadding(padding, padding, padding, padding);

        image = new ImageView(this);
        title = new TextView(this);
        title.setTextSize(24);
        title.setGravity(Gravity.CENTER);
        description = new TextView(this);
        description.setGravity(Gravity.CENTER);
        descriptionScroll = new ScrollView(this);
        descriptionScroll.addView(description);

        LinearLayout buttons = new LinearLayout(this);
        back = new Button(this);
        back.setText("Kembali");
        back.setOnClickListener(v -> previousSlide());
        next = new Button(this);
        next.setOnClickListener(v -> nextSlide());
        buttons.addView(back);
        buttons.addView(next);

        page.addView(image);
        page.addView(title);
        page.addView(descriptionScroll);
        page.addView(buttons);
        setContentView(page, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        showSlide();
    }

    public void nextSlide() {
        if (position < slides.size() - 1) {
            position++;
            showSlide();
        } else {
            setResult(RESULT_OK);
            finish();
        }
    }

    public void previousSlide() {
        if (position > 0) {
            position--;
            showSlide();
        } else {
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        previousSlide();
    }

    private void showSlide() {
        if (page == null || slides.isEmpty()) return;
        SimpleSlide slide = slides.get(position);
        page.setBackgroundColor(ContextCompat.getColor(this, slide.getBackground()));
        if (slide.getBackgroundDark() != 0) {
            getWindow().setStatusBarColor(ContextCompat.getColor(this, slide.getBackgroundDark()));
        }
        if (slide.getImage() != 0) image.setImageResource(slide.getImage());
        title.setText(slide.getTitle());
        description.setText(slide.getDescription());
        descriptionScroll.setVerticalScrollBarEnabled(slide.isScrollable());
        back.setEnabled(position > 0);
        next.setText(position == slides.size() - 1 ? "Selesai" : "Lanjut");
    }
}
