/*
 * Common superclass giving the app's activities a getContext() that returns the activity itself.
 */
package app.prineria.mcity.acehbarat.extend;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the app's activities.
 */
public class mCityActivity extends AppCompatActivity {

    public Context getContext() {
        return this;
    }
}
