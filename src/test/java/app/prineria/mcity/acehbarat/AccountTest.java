/*
 * Drives the account screens end to end against the stubs/ server that AppTestCase starts. The
 * screens cover login, registration, the profile tab, and changing the profile and password. Each
 * test taps real views, then calls waitFor so the paused main looper and the network threads run
 * until the server's answer appears. That answer can show up as a dialog, a toast, a field error,
 * a stored preference or a finished activity. Shared preferences are the state the screens share:
 * logging in writes the token and user keys, and the profile tab and logout read or clear them.
 * The setup before each test removes the token, so every test starts logged out.
 */
package app.prineria.mcity.acehbarat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import app.prineria.mcity.acehbarat.activity.changeprofile.ChangeProfileActivity;
import app.prineria.mcity.acehbarat.activity.gallery.GalleryActivity;
import app.prineria.mcity.acehbarat.activity.login.LoginActivity;
import app.prineria.mcity.acehbarat.activity.main.MainActivity;
import app.prineria.mcity.acehbarat.activity.main.fragment.loginregister.FragmentLoginRegister;
import app.prineria.mcity.acehbarat.activity.main.fragment.profile.FragmentProfile;
import app.prineria.mcity.acehbarat.activity.register.RegisterActivity;
import app.prineria.mcity.acehbarat.model.user.Register;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.prineria.ggfw.utils.GGFWUtil;
import com.prineria.ggfw_ui.avatarview.AvatarPlaceholder;
import com.prineria.ggfw_ui.avatarview.views.AvatarView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class AccountTest extends AppTestCase {

    /**
     * Looks the field up under root, which may be an activity's decor view or a dialog's, so one
     * helper fills both kinds of form.
     */
    private static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    /**
     * Gives the error the screen put on the field, or null if it set none.
     */
    private static CharSequence error(View root, int id) {
        return ((EditText) root.findViewById(id)).getError();
    }

    /**
     * A logged-out profile tab must offer register and login, and the login screen must refuse an
     * empty username and a wrong password. A right password must store the session, after which
     * the main screen shows the profile.
     */
    @Test
    public void loggedOutProfileLeadsToLoginWhichRefusesAWrongPassword() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        ((BottomNavigationView) main.findViewById(R.id.btm_navigation)).setSelectedItemId(R.id.btm_nav_profile);
        // The looper is paused, so the fragment swap queued by the tab selection only happens when
        // it is idled.
        shadowOf(main.getMainLooper()).idle();
        // Drops whatever was started while the main screen set up, so each nextStarted below
        // returns the screen opened by the click just before it.
        shadowOf(main).clearNextStartedActivities();
        Fragment tab = main.getSupportFragmentManager().findFragmentById(R.id.frame_container);
        assertTrue(tab instanceof FragmentLoginRegister);
        tab.getView().findViewById(R.id.btn_register).performClick();
        Intent register = nextStarted(main);
        assertEquals(RegisterActivity.class.getName(), register.getComponent().getClassName());
        // The register screen expects a Register under "DataRegister"; the register test builds
        // its intent with the same extra.
        assertTrue(register.getSerializableExtra("DataRegister") instanceof Register);
        tab.getView().findViewById(R.id.btn_login).performClick();
        Intent loginIntent = nextStarted(main);
        assertEquals(LoginActivity.class.getName(), loginIntent.getComponent().getClassName());

        // The login screen is built from the intent the tab fired, so any extras it carried reach
        // the activity.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, loginIntent).setup().get();
        View root = login.getWindow().getDecorView();
        // With the fields empty, the click stops at the username check and marks that field.
        login.findViewById(R.id.btn_login).performClick();
        assertEquals("Wajib Diisi", error(root, R.id.et_username));
        type(root, R.id.et_username, "rahmat");
        type(root, R.id.et_password, "salah");
        login.findViewById(R.id.btn_login).performClick();
        // The server refuses the wrong password with an alert dialog, and the login screen stays
        // open so the user can retry.
        waitFor(() -> latestDialog() instanceof AlertDialog && latestDialog().isShowing());
        assertEquals("Username atau password salah", dialogMessage());
        assertFalse(login.isFinishing());

        type(root, R.id.et_password, "rahasia123");
        login.findViewById(R.id.btn_login).performClick();
        // Once the right password's answer arrives, the screen finishes, and the token, display
        // name and user id are in shared preferences.
        waitFor(login::isFinishing);
        assertFalse(GGFWUtil.getStringFromSP(context(), TOKEN_KEY).isEmpty());
        assertEquals("Rahmat Hidayat", GGFWUtil.getStringFromSP(context(), "app.prineria.mcity.acehbarat_user_name"));
        assertEquals("1", GGFWUtil.getStringFromSP(context(), "app.prineria.mcity.acehbarat_user_id"));

        // Pause then resume plays the main screen coming back from the login screen; afterwards
        // the frame must hold the profile fragment.
        controller.pause().resume();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.frame_container) instanceof FragmentProfile);
    }

    /**
     * Runs the register form's local checks first (empty username, mismatched confirmation), then
     * two server verdicts: an account already taken, and a new one.
     */
    @Test
    public void registerChecksFieldsAndAnswersTheServersVerdict() {
        Intent intent = new Intent(context(), RegisterActivity.class).putExtra("DataRegister", new Register());
        RegisterActivity activity = Robolectric.buildActivity(RegisterActivity.class, intent).setup().get();
        View root = activity.getWindow().getDecorView();
        activity.findViewById(R.id.btn_register).performClick();
        assertEquals("Wajib Diisi", error(root, R.id.et_username));

        type(root, R.id.et_username, "rahmat");
        type(root, R.id.et_name, "Rahmat Lain");
        type(root, R.id.et_email, "lain@example.id");
        type(root, R.id.et_password, "abc12345");
        // The confirmation differs from the password, so the form stops at the password check and
        // marks the confirmation field.
        type(root, R.id.et_confirm_password, "abc");
        type(root, R.id.et_address, "Meulaboh");
        type(root, R.id.et_phone_number, "0811");
        activity.findViewById(R.id.btn_register).performClick();
        assertEquals("Password tidak sama", error(root, R.id.et_confirm_password));

        type(root, R.id.et_confirm_password, "abc12345");
        // With matching passwords the request goes out, and the first username is one the server
        // already knows.
        activity.findViewById(R.id.btn_register).performClick();
        waitFor(() -> latestDialog() instanceof AlertDialog && latestDialog().isShowing());
        assertEquals("Akun telah terpakai", dialogMessage());
        // Dismissing matters: the old dialog would otherwise still be the latest and showing, and
        // the wait below would pass before the next answer came.
        latestDialog().dismiss();

        // The nanoTime suffix gives a username the server has not seen, so rerunning against the
        // same server still registers a new account; the email is derived from it for the same
        // reason.
        String username = "warga" + System.nanoTime();
        type(root, R.id.et_username, username);
        type(root, R.id.et_email, username + "@example.id");
        activity.findViewById(R.id.btn_register).performClick();
        waitFor(() -> latestDialog() instanceof AlertDialog && latestDialog().isShowing());
        assertEquals("Silahkan login dengan akun anda", dialogMessage());
        ((AlertDialog) latestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The positive button's handler runs through the paused looper; idling it lets the handler
        // finish the activity.
        shadowOf(activity.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        // The new account must log in with the password it was registered with.
        loginAs(username, "abc12345");
    }

    /**
     * A logged-in profile tab fetches and shows the account, opens the gallery and change-profile
     * screens, refuses the unfinished menu, and logs out. A logout with the revoked token must
     * then show the server's answer.
     */
    @Test
    public void loggedInProfileRefreshesLinksAndLogsOut() {
        loginAs("nurul", "kopi2026");
        // A stale stored name proves the tab asks the server: the wait below passes only once the
        // server's name replaces it.
        GGFWUtil.setStringToSP(context(), "app.prineria.mcity.acehbarat_user_name", "Nama Lama");
        // The token is kept so it can be put back after logout.
        String token = GGFWUtil.getStringFromSP(context(), TOKEN_KEY);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((BottomNavigationView) main.findViewById(R.id.btm_navigation)).setSelectedItemId(R.id.btm_nav_profile);
        shadowOf(main.getMainLooper()).idle();
        shadowOf(main).clearNextStartedActivities();
        View profile = main.getSupportFragmentManager().findFragmentById(R.id.frame_container).getView();
        waitFor(() -> text(profile, R.id.tv_name).equals("Nurul Aini"));
        assertEquals("081298765432", text(profile, R.id.tv_phone));
        // The avatar must hold the placeholder drawable, not a loaded image.
        assertTrue(((AvatarView) profile.findViewById(R.id.avatar_user)).getDrawable() instanceof AvatarPlaceholder);

        profile.findViewById(R.id.gallery).performClick();
        assertEquals(GalleryActivity.class.getName(), nextStarted(main).getComponent().getClassName());
        profile.findViewById(R.id.setting).performClick();
        assertEquals(ChangeProfileActivity.class.getName(), nextStarted(main).getComponent().getClassName());
        profile.findViewById(R.id.add_content).performClick();
        assertEquals("Menu ini belum tersedia", dialogMessage());
        latestDialog().dismiss();

        // Logout must empty the token and user id and swap the tab back to login/register.
        profile.findViewById(R.id.btn_logout).performClick();
        waitFor(() -> main.getSupportFragmentManager().findFragmentById(R.id.frame_container) instanceof FragmentLoginRegister);
        assertEquals("", GGFWUtil.getStringFromSP(context(), TOKEN_KEY));
        assertEquals("", GGFWUtil.getStringFromSP(context(), "app.prineria.mcity.acehbarat_user_id"));

        // Puts the logged-out token back with a user id. Selecting home and then profile makes the
        // profile choice a real change, so a fresh profile fragment reads these values.
        GGFWUtil.setStringToSP(context(), TOKEN_KEY, token);
        GGFWUtil.setStringToSP(context(), "app.prineria.mcity.acehbarat_user_id", "2");
        ((BottomNavigationView) main.findViewById(R.id.btm_navigation)).setSelectedItemId(R.id.btm_nav_home);
        ((BottomNavigationView) main.findViewById(R.id.btm_navigation)).setSelectedItemId(R.id.btm_nav_profile);
        shadowOf(main.getMainLooper()).idle();
        main.getSupportFragmentManager().findFragmentById(R.id.frame_container).getView().findViewById(R.id.btn_logout).performClick();
        // The second logout sends a token the first logout ended; the server's answer must arrive
        // as the toast text "1012".
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("the server refuses the revoked token", "1012", ShadowToast.getTextOfLatestToast());
    }

    /**
     * On change-profile, the address is required and a save succeeds. The password dialog then
     * stays open on a mismatched confirmation and on a wrong old password, and closes only after a
     * successful change.
     */
    @Test
    public void changeProfileAndPasswordKeepTheDialogWhenRefused() {
        loginAs("dani", "pantai2026");
        ChangeProfileActivity activity = Robolectric.buildActivity(ChangeProfileActivity.class).setup().get();
        View root = activity.getWindow().getDecorView();
        // The form opens filled from the logged-in account.
        assertEquals("Dani Saputra", ((EditText) root.findViewById(R.id.et_name)).getText().toString());
        activity.findViewById(R.id.btn_save).performClick();
        assertEquals("Wajib Diisi", error(root, R.id.et_address));
        type(root, R.id.et_address, "Jl. Nasional");
        activity.findViewById(R.id.btn_save).performClick();
        waitFor(() -> "Profil berhasil diperbarui".equals(ShadowToast.getTextOfLatestToast()));

        activity.findViewById(R.id.btn_change_password).performClick();
        // The password form is a dialog, so its fields are found through the dialog's window, not
        // the activity's.
        Dialog dialog = latestDialog();
        View form = dialog.getWindow().getDecorView();
        type(form, R.id.et_old_password, "keliru");
        type(form, R.id.et_new_password, "baru12345");
        type(form, R.id.et_conf_password, "baru");
        form.findViewById(R.id.btn_change).performClick();
        assertEquals("Password tidak sama", error(form, R.id.et_conf_password));
        type(form, R.id.et_conf_password, "baru12345");
        form.findViewById(R.id.btn_change).performClick();
        waitFor(() -> "Password lama salah".equals(ShadowToast.getTextOfLatestToast()));
        // The dialog stays open after the refusal, so the same form is corrected and sent again
        // below.
        assertTrue(dialog.isShowing());

        type(form, R.id.et_old_password, "pantai2026");
        form.findViewById(R.id.btn_change).performClick();
        waitFor(() -> "Password berhasil diubah".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(dialog.isShowing());
        // The new password must now log in.
        loginAs("dani", "baru12345");
    }
}
