/*
 * Declares the contract between the change-profile screen and its presenter. The presenter takes
 * prepared form maps. For each of its two requests, the view gets either a success callback with
 * the parsed reply or a failure callback with no arguments.
 */
package app.prineria.mcity.acehbarat.activity.changeprofile;

import app.prineria.mcity.acehbarat.base.BaseView;
import app.prineria.mcity.acehbarat.model.updateprofile.ResponseUpdatePassword;
import app.prineria.mcity.acehbarat.model.updateprofile.ResponseUpdateProfile;

import java.util.Map;

public class ChangeProfileView {
    interface Presenter {
        void updateProfile(Map<String, String> maps);
        void changePassword(Map<String, String> maps);
    }

    interface View extends BaseView {
        void onSuccessUpdateProfile(ResponseUpdateProfile responseUpdateProfile);
        void onSuccessChangePassword(ResponseUpdatePassword responseUpdatePassword);
        void onFailureUpdateProfile();
        void onFailureChangePassword();
    }
}
