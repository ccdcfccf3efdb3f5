/*
 * Shows a three-slide full-screen introduction built on the material-intro IntroActivity. All
 * three slides use the same light and dark backgrounds and the same image. They differ only in
 * their title and description strings. Scrolling is turned off, so each slide's text has to fit on
 * the screen.
 */
package app.prineria.mcity.acehbarat.activity;

import android.os.Bundle;

import app.prineria.mcity.acehbarat.R;

import com.heinrichreimersoftware.materialintro.app.IntroActivity;
import com.heinrichreimersoftware.materialintro.slide.SimpleSlide;

public class MainIntroActivity extends IntroActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // This is set ahead of super.onCreate, so the full-screen flag is already in place when
        // the base activity's own onCreate runs.
        setFullscreen(true);
        super.onCreate(savedInstanceState);
        addSlide(new SimpleSlide.Builder()
                .background(R.color.whiteBlur)
                .backgroundDark(R.color.black)
                .image(R.drawable.ic_about)
                .title(R.string.show_first_title)
                .description(R.string.show_first)
                .scrollable(false)
                .build());
        addSlide(new SimpleSlide.Builder()
                .background(R.color.whiteBlur)
                .backgroundDark(R.color.black)
                .image(R.drawable.ic_about)
                .title(R.string.show_second_title)
                .description(R.string.show_second)
                .scrollable(false)
                .build());
        addSlide(new SimpleSlide.Builder()
                .background(R.color.whiteBlur)
                .backgroundDark(R.color.black)
                .image(R.drawable.ic_about)
                .title(R.string.show_third_title)
                .description(R.string.show_third)
                .scrollable(false)
                .build());
    }
}
