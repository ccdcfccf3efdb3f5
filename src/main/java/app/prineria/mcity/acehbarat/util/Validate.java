package app.prineria.mcity.acehbarat.util;

import android.text.TextUtils;
import android.widget.EditText;

/**
 * Form checks. Each returns true when the check fails, and marks the field with the error.
 */
public class Validate {

    public static boolean cek(EditText field) {
        if (TextUtils.isEmpty(field.getText().toString().trim())) {
            field.setError("Wajib Diisi");
            field.requestFocus();
            return true;
        }
        return false;
    }

    public static boolean cekPassword(EditText field, String password, String confirmation) {
        if (!password.equals(confirmation)) {
            field.setError("Password tidak sama");
            field.requestFocus();
            return true;
        }
        return false;
    }
}
