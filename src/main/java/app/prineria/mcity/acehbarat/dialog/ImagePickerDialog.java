/*
 * A two-choice dialog that closes itself and then reports the tapped row to the listener given at
 * construction, which does the actual camera or file work.
 */
package app.prineria.mcity.acehbarat.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.widget.LinearLayout;

import app.prineria.mcity.acehbarat.R;

/**
 * Asks where the photo comes from: the camera or the files.
 */
public class ImagePickerDialog extends Dialog {

    /**
     * Implemented by the caller; the dialog only says which row was tapped and does nothing with a
     * photo itself.
     */
    public interface OnDialogImagePicker {
        void onCameraClick();

        void onFileManagerClick();
    }

    private final OnDialogImagePicker listener;

    public ImagePickerDialog(Context context, OnDialogImagePicker listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_image_picker);
        LinearLayout llCamera = findViewById(R.id.ll_camera);
        LinearLayout llFileManager = findViewById(R.id.ll_file_manager);
        llCamera.setOnClickListener(v -> {
            // Dismiss comes first so the dialog is off screen before the listener opens the camera
            // or a file chooser.
            dismiss();
            listener.onCameraClick();
        });
        llFileManager.setOnClickListener(v -> {
            dismiss();
            listener.onFileManagerClick();
        });
    }
}
