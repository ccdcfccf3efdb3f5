/*
 * Contract between the nearby fragment and its presenter: the presenter loads places by
 * coordinates, optionally filtered by a menu id, and returns them through onNearby.
 */
package app.prineria.mcity.acehbarat.activity.main.fragment.nearby;

import app.prineria.mcity.acehbarat.base.BaseView;
import app.prineria.mcity.acehbarat.model.NearbyAllModel;

import java.util.ArrayList;

public interface NearbyView {
    interface View extends BaseView {
        void onNearby(ArrayList<NearbyAllModel> nearbyAllModels);
    }

    interface Presenter {
        void setNearby(Double latitude,Double longitude);
        void setNearbyByMenu(Double latitude,Double longitude,int idMenu);
    }
}
