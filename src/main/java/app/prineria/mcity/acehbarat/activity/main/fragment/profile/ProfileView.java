/*
 * Contract between the profile fragment and its presenter: the presenter takes param maps for the
 * profile and logout requests. The view receives the parsed profile, the logout result or a logout
 * error message, alongside BaseView's callbacks.
 */
package app.prineria.mcity.acehbarat.activity.main.fragment.profile;

import app.prineria.mcity.acehbarat.base.BaseView;
import app.prineria.mcity.acehbarat.model.detail_user.ResponseDetailUser;
import app.prineria.mcity.acehbarat.model.logout.ResponseLogout;

import java.util.Map;

public class ProfileView {
    interface View extends BaseView {
        void onSuccessLogout(ResponseLogout response);
        void onErrorLogout(String message);
        void onSuccessGetProfile(ResponseDetailUser response);
    }

    interface Presenter {
        void logout(Map<String,String> params);
        void getProfile(Map<String,String> params);
    }
}
