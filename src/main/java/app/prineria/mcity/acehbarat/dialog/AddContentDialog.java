/*
 * A dialog without a title bar whose one button leaves it for the add-content screen, started from
 * the dialog's own context.
 */
package app.prineria.mcity.acehbarat.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.widget.Button;

import app.prineria.mcity.acehbarat.R;
import app.prineria.mcity.acehbarat.activity.addcontent.AddContentActivity;

/**
 * Offers to add a place; its button opens AddContentActivity.
 */
public class AddContentDialog extends Dialog {

    public AddContentDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_add_content);
        Button btnAdd = findViewById(R.id.btn_add_content);
        btnAdd.setOnClickListener(v -> {
            // Dismissing after the start means the offer is already gone when the user comes back
            // from the add-content screen.
            getContext().startActivity(new Intent(getContext(), AddContentActivity.class));
            dismiss();
        });
    }
}
