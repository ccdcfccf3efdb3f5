package app.prineria.mcity.acehbarat.base;

import android.content.Context;

import com.google.gson.Gson;

/**
 * Common base of the presenters: the context they work in and one Gson for parsing.
 */
public class BasePresenter {

    private final Context context;
    private final Gson gson = new Gson();

    public BasePresenter(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public Gson getGson() {
        return gson;
    }
}
