/*
 * Holds the register screen's two contracts: the presenter takes a form map, and the view adds,
 * beyond BaseView, callbacks for the parsed reply and for failure.
 */
package app.prineria.mcity.acehbarat.activity.register;

import app.prineria.mcity.acehbarat.base.BaseView;
import app.prineria.mcity.acehbarat.model.register.ResponseRegister;

import java.util.Map;

public class RegisterView {

    interface Presenter {
        void register (Map<String, String> params);
    }

    interface View extends BaseView {
        void onSuccessRegister (ResponseRegister response);
        void onFailureRegister();
    }
}
