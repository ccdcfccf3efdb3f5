/*
 * Lists the calls each way between the gallery screen and its presenter: each get method starts
 * one request, and the result arrives through the on method with the same suffix.
 */
package app.prineria.mcity.acehbarat.activity.gallery;

import app.prineria.mcity.acehbarat.model.CommentGallery;
import app.prineria.mcity.acehbarat.model.GalleryModel;

import java.util.ArrayList;

/**
 * Contract between GalleryActivity and GalleryPresenter.
 */
public interface GalleryView {
    interface Presenter {
        void getPopular();

        void getAll();

        void getComment(String galleryId);
    }

    interface View {
        void onPopular(ArrayList<GalleryModel> list);

        void onAll(ArrayList<GalleryModel> list);

        void onComment(ArrayList<CommentGallery> list);
    }
}
