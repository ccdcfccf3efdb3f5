/*
 * Declares the contract for the place screen. The presenter fetches comments by place id, and the
 * view receives either the list or a no-comment signal.
 */
package app.prineria.mcity.acehbarat.activity.detaildestination;

import app.prineria.mcity.acehbarat.model.Comment;

import java.util.ArrayList;

public interface DetailDestinationView {

    interface Presenter{
        void getComment(String id);
    }

    interface View{
        void onShowComment(ArrayList<Comment> comments);
        void noComment();
    }
}
