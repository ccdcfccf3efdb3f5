/*
 * Defines the contract between the home screen and its presenter: Presenter's set methods start
 * loads or saves, and View's on methods receive the parsed results, one per request.
 */
package app.prineria.mcity.acehbarat.activity.main.fragment.home;

import app.prineria.mcity.acehbarat.base.BaseView;
import app.prineria.mcity.acehbarat.model.DefaultMenu;
import app.prineria.mcity.acehbarat.model.FeatureModel;
import app.prineria.mcity.acehbarat.model.NearbyAllModel;
import app.prineria.mcity.acehbarat.model.WeatherModel;

import java.util.ArrayList;

public interface HomeView {
    interface Presenter {
        void setFeature();
        void setNearby(Double lat, Double lng);
        void setMenu();
        /**
         * Takes the current and previous layouts of both menu groups; it has no matching callback
         * on View.
         */
        void setSave(ArrayList<DefaultMenu> modelMain, ArrayList<DefaultMenu> modelOth, ArrayList<DefaultMenu> oldMain, ArrayList<DefaultMenu> oldOth);
        void setWeather(Double lat, Double lng);
    }

    interface View extends BaseView {
        void onFeature(ArrayList<FeatureModel> modelList);
        void onNearby(ArrayList<NearbyAllModel> modelList);
        /**
         * The main list arrives with the presenter's fixed extra entry already appended at its
         * end.
         */
        void onMenu(ArrayList<DefaultMenu> mainModel, ArrayList<DefaultMenu> othModel);
        void onWeather(WeatherModel model);
    }
}
