/*
 * Pairs the presenter's request for comments by id with the two view callbacks: one for a
 * non-empty comment list, one for no comments.
 */
package app.prineria.mcity.acehbarat.activity.detailkomen;

import app.prineria.mcity.acehbarat.model.Comment;

import java.util.ArrayList;

public interface DetailKomenView {
    interface Presenter{
        void getComment(String eventId);
    }
    interface  View{
        void onShowComment(ArrayList<Comment> list);
        void noComment();
    }
}
