package dem2.droid.rs.erste;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import android.app.KeyguardManager;
import androidx.appcompat.app.AppCompatActivity;
import android.app.Dialog;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentManager;
import org.robolectric.shadows.ShadowDialog;
import java.util.concurrent.TimeUnit;

import app.binding2.BaseNumericKeyboardBinding;
import bankserver.BankServer;
import hr.telleza.android.core.ui.prelogin.dialogs.LoginDialog;
import hr.telleza.android.core.ui.CoreUiApplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The logins the prelogin screen starts, against the stand-in bank server. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    private static Activity start(BankServer server) throws Exception {
        System.setProperty("bank.server", server.url());
        System.setProperty("bank.rsaModulus", server.remotingModulusHex());
        System.setProperty("bank.rsaExponent", server.remotingExponentHex());
        Activity activity = StartProgram.launch(RuntimeEnvironment.getApplication());
        idle();
        return activity;
    }

    private static void idle() throws InterruptedException {
        for (int i = 0; i < 40; i++) { Thread.sleep(50); ShadowLooper.idleMainLooper(); }
    }

    private static View withText(Activity activity, String text) {
        ArrayList<View> found = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        assertFalse(text, found.isEmpty());
        return found.get(0);
    }

    @Test
    public void demoTileOpensTheDemoDashboardAndLogoutLeadsBackToLogin() throws Exception {
        try (BankServer server = new BankServer(BankServer.defaultDataDir()).start()) {
            Activity prelogin = start(server);
            CoreUiApplication app = (CoreUiApplication) prelogin.getApplication();
            prelogin.findViewById(R.id.optionDemo).performClick();
            idle();
            assertTrue(app.isDemoMode());

            Intent next = shadowOf(prelogin).getNextStartedActivity();
            Activity dashboard = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            idle();
            List<String> texts = StartProgram.visibleTexts(dashboard.getWindow().getDecorView());
            assertTrue(texts.toString(), texts.containsAll(List.of("Current account", "1250.00 EUR")));

            withText(dashboard, "Log out").performClick();
            idle();
            Intent login = shadowOf(dashboard).getNextStartedActivity();
            assertEquals(app.getPackageName() + ".action.LOGIN", login.getAction());
            assertTrue(dashboard.isFinishing());
            assertFalse(app.isDemoMode());
        }
    }
    /**
     * The login screen the inactivity lock returns to (its "timeout" extra) tells of the logout and
     * offers the login again: its PIN dialog's keyboard hands the PIN to the token unlock. A fresh
     * install first migrates the token's PIN, whose derivation seed is one of the code's hidden
     * strings (empty here), so the unlock fails before the token SDK's licence check: the dialog
     * closes and the error is shown on the login screen, with no session.
     */
    @Test
    public void loginAfterTimeoutOpensThePinDialogAndShowsTheUnlockError() throws Exception {
        try (BankServer server = new BankServer(BankServer.defaultDataDir()).start()) {
            Activity first = start(server);
            Intent timeout = new Intent(first.getPackageName() + ".action.LOGIN").putExtra("timeout", true);
            Activity prelogin = Robolectric.buildActivity(first.getClass(), timeout).setup().get();
            shadowOf(prelogin.getSystemService(KeyguardManager.class)).setIsDeviceSecure(true);
            idle();
            AlertDialog shown = (AlertDialog) ShadowDialog.getLatestDialog();
            assertTrue(StartProgram.visibleTexts(shown.getWindow().getDecorView()).contains(prelogin.getString(R.string.prelogin__lbl_autologout_msg)));
            shown.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            idle();

            FragmentManager fragments = ((AppCompatActivity) prelogin).getSupportFragmentManager();
            LoginDialog dialog = (LoginDialog) fragments.findFragmentByTag("LoginDialog");
            BaseNumericKeyboardBinding keys = dialog.getBinding().keyboardInput.getBinding().keyboard.getBinding();
            for (int i = 0; i < 4; i++) keys.button7.performClick();
            // The OK key ignores taps within a second of the clock's start (its debounce).
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            keys.buttonOk.performClick();
            for (int i = 0; i < 4; i++) idle();

            assertNull(fragments.findFragmentByTag("LoginDialog"));
            Dialog error = ShadowDialog.getLatestDialog();
            assertTrue(error instanceof AlertDialog && error.isShowing() && error != shown);
            assertFalse(((CoreUiApplication) prelogin.getApplication()).isTokenActive());
        }
    }

    /** A locked token (the server's 1010) sends the user to the login screen, which tells that the account is locked. */
    @Test
    public void lockedTokenLeadsToLoginWithTheAccountLockedDialog() throws Exception {
        try (BankServer server = new BankServer(BankServer.defaultDataDir()).start()) {
            Activity first = start(server);
            ((CoreUiApplication) first.getApplication()).navigateToLogin(first, 1010, null);
            Intent login = shadowOf(first).getNextStartedActivity();
            Activity prelogin = Robolectric.buildActivity(first.getClass(), login).setup().get();
            idle();
            AlertDialog shown = (AlertDialog) ShadowDialog.getLatestDialog();
            assertTrue(StartProgram.visibleTexts(shown.getWindow().getDecorView()).contains(prelogin.getString(R.string.account_locked__lbl_account_locked_msg)));
        }
    }
}
