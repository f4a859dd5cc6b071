package dem2.droid.rs.erste;

import android.app.Activity;
import android.app.Dialog;
import android.app.KeyguardManager;
import android.content.Intent;
import android.hardware.biometrics.BiometricManager;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.fasterxml.jackson.databind.JsonNode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBiometricManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.binding2.BaseNumericKeyboardBinding;
import hr.telleza.android.core.ui.CoreUiApplication;
import hr.telleza.android.core.ui.common.dialogs.BiometricsSetupPinDialog;
import hr.telleza.android.core.ui.prelogin.BasePreloginActivity;
import hr.telleza.android.core.ui.prelogin.dialogs.LoginDialog;
import hr.telleza.android.ui.erste.ErsteApplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The logins the prelogin screen starts, against the stand-in bank server. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest extends PreloginStart {

    /**
     * The demo dashboard, which the fraud SDK hears of (the login and the screen shown), and its
     * Log out back to the login screen.
     */
    @Test
    public void demoTileOpensTheDemoDashboardAndLogoutLeadsBackToLogin() throws Exception {
        Activity prelogin = start();
        CoreUiApplication app = (CoreUiApplication) prelogin.getApplication();
        prelogin.findViewById(R.id.optionDemo).performClick();
        idle();
        assertTrue(app.isDemoMode());

        Activity dashboard = next(prelogin);
        List<String> texts = StartProgram.visibleTexts(dashboard.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.containsAll(List.of("Current account", "1250.00 EUR")));
        List<String> screens = new ArrayList<>();
        for (long end = System.currentTimeMillis() + 20000; System.currentTimeMillis() < end
                && (server.belteTra.messages("login").isEmpty() || !screens.contains("home")); Thread.sleep(100)) {
            screens.clear();
            for (JsonNode m : server.belteTra.messages("screen")) screens.add(m.path("b3").path(0).path("b6").asText());
        }
        assertEquals("true", server.belteTra.messages("login").get(0).path("b3").path(1).path("b6").asText());
        assertTrue(screens.toString(), screens.contains("home"));

        withText(dashboard, "Log out").performClick();
        idle();
        Intent login = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(app.getPackageName() + ".action.LOGIN", login.getAction());
        assertTrue(dashboard.isFinishing());
        assertFalse(app.isDemoMode());
    }

    /**
     * A screen that locks (the account statement opened from the server's documents screen) starts
     * the app's inactivity timer: five minutes without a touch send the user back to login, which
     * tells of the automatic logout.
     */
    @Test
    public void inactivityOnALockingScreenLeadsBackToLogin() throws Exception {
        BasePreloginActivity prelogin = (BasePreloginActivity) start();
        prelogin.showFragmentWithTag("accounts/documents");
        idle();
        Activity documents = next(prelogin);
        withText(documents, "Account statement").performClick();
        idle();
        Activity statement = next(documents);
        ShadowLooper.idleMainLooper(5, TimeUnit.MINUTES);
        idle();
        Intent login = shadowOf(statement).getNextStartedActivity();
        assertEquals(prelogin.getPackageName() + ".action.LOGIN", login.getAction());
        assertTrue(login.getBooleanExtra("timeout", false));
        assertTrue(statement.isFinishing());
    }

    /** A demo session that times out (on the locking mToken screen) ends the demo: the login after it has no demo token. */
    @Test
    public void inactivityInTheDemoLeavesDemoMode() throws Exception {
        Activity prelogin = start();
        CoreUiApplication app = (CoreUiApplication) prelogin.getApplication();
        prelogin.findViewById(R.id.optionDemo).performClick();
        idle();
        Activity dashboard = next(prelogin);
        withText(dashboard, "mToken").performClick();
        idle();
        Activity token = next(dashboard);
        ShadowLooper.idleMainLooper(5, TimeUnit.MINUTES);
        idle();
        assertTrue(shadowOf(token).getNextStartedActivity().getBooleanExtra("timeout", false));
        assertFalse(app.isDemoMode());
        assertSame(app.getAuthTokenManager(), app.getTokenManager());
    }

    /**
     * Two demo sessions in a row are each a session of the fraud SDK: each one's login and screens
     * reach the collector, and each Log out ends it (a new SDK session follows for the next login).
     */
    @Test
    public void eachDemoSessionIsReportedAndEndedAtLogout() throws Exception {
        Activity prelogin = start();
        ErsteApplication app = (ErsteApplication) prelogin.getApplication();
        for (int n = 0; n < 2; n++) {
            int logins = server.belteTra.messages("login").size(), homes = screens("home");
            prelogin.findViewById(R.id.optionDemo).performClick();
            idle();
            Activity dashboard = next(prelogin);
            for (long end = System.currentTimeMillis() + 20000; System.currentTimeMillis() < end
                    && (server.belteTra.messages("login").size() == logins || screens("home") == homes); Thread.sleep(100));
            assertEquals(logins + 1, server.belteTra.messages("login").size());
            assertEquals(homes + 1, screens("home"));
            String session = app.getSessionId();
            assertNotNull(session);
            withText(dashboard, "Log out").performClick();
            idle();
            assertNotEquals(session, app.getSessionId());
            prelogin = Robolectric.buildActivity(prelogin.getClass(), shadowOf(dashboard).getNextStartedActivity()).setup().get();
            idle();
        }
    }

    private static int screens(String id) {
        int count = 0;
        for (JsonNode m : server.belteTra.messages("screen")) if (m.path("b3").path(0).path("b6").asText().equals(id)) count++;
        return count;
    }

    // The login screen the inactivity lock returns to, on a secured device, with its autologout dialog's Login pressed.
    private static Activity loginAfterTimeout() throws Exception {
        Activity first = start();
        Intent timeout = new Intent(first.getPackageName() + ".action.LOGIN").putExtra("timeout", true);
        Activity prelogin = Robolectric.buildActivity(first.getClass(), timeout).setup().get();
        shadowOf(prelogin.getSystemService(KeyguardManager.class)).setIsDeviceSecure(true);
        idle();
        AlertDialog shown = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(StartProgram.visibleTexts(shown.getWindow().getDecorView()).contains(prelogin.getString(R.string.prelogin__lbl_autologout_msg)));
        shown.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        return prelogin;
    }

    /**
     * The login again after the automatic logout: the PIN dialog's keyboard hands the PIN to the
     * token unlock. A fresh install first migrates the token's PIN, whose derivation seed is one of
     * the code's hidden strings (empty here), so the unlock fails before the token SDK's licence
     * check: the dialog closes and the error is shown on the login screen, with no session.
     */
    @Test
    public void loginAfterTimeoutOpensThePinDialogAndShowsTheUnlockError() throws Exception {
        Activity prelogin = loginAfterTimeout();
        Dialog shown = ShadowDialog.getLatestDialog();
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

    /**
     * With biometric login switched on (as the activation offers) on a device with a strong
     * biometric, the login first tells of the token's move to the new token SDK, then checks the
     * token's biometric key: a token without one (none is activated here) falls back to the PIN dialog.
     */
    @Test
    public void biometricLoginWithoutABiometricTokenFallsBackToThePinDialog() throws Exception {
        CoreUiApplication app = (CoreUiApplication) RuntimeEnvironment.getApplication();
        app.getCryptoConfig().setBiometricsLogin(true);
        ShadowBiometricManager biometrics = Shadow.extract(app.getSystemService(BiometricManager.class));
        biometrics.setCanAuthenticate(true);
        biometrics.setAuthenticatorType(BiometricManager.Authenticators.BIOMETRIC_STRONG);
        Activity prelogin = loginAfterTimeout();
        AlertDialog notice = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(StartProgram.visibleTexts(notice.getWindow().getDecorView()).contains(prelogin.getString(R.string.prelogin__msg_token_sdk)));
        notice.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertNotNull(((AppCompatActivity) prelogin).getSupportFragmentManager().findFragmentByTag("LoginDialog"));
    }

    /** The biometric login switch of a server screen asks for the PIN; the setting waits for it. */
    @Test
    public void biometricLoginSwitchAsksForThePinFirst() throws Exception {
        BasePreloginActivity prelogin = (BasePreloginActivity) start();
        prelogin.showFragmentWithTag("settings/biometrics");
        idle();
        Activity settings = next(prelogin);
        withText(settings, "Biometric login").performClick();
        idle();
        Fragment pin = ((AppCompatActivity) settings).getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof BiometricsSetupPinDialog).findFirst().get();
        List<String> texts = StartProgram.visibleTexts(((BiometricsSetupPinDialog) pin).requireDialog().getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains(settings.getString(R.string.enter_pin__lbl_enter_pin)));
        assertFalse(((CoreUiApplication) settings.getApplication()).getCryptoConfig().isBiometricsLoginEnabled());
    }

    /** A locked token (the server's 1010) sends the user to the login screen, which tells that the account is locked. */
    @Test
    public void lockedTokenLeadsToLoginWithTheAccountLockedDialog() throws Exception {
        Activity first = start();
        // With the fraud SDK's session open, the login screen follows the end of that session on the server.
        ((CoreUiApplication) first.getApplication()).navigateToLogin(first, 1010, null);
        idle();
        Activity prelogin = Robolectric.buildActivity(first.getClass(), shadowOf(first).getNextStartedActivity()).setup().get();
        idle();
        AlertDialog shown = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(StartProgram.visibleTexts(shown.getWindow().getDecorView()).contains(prelogin.getString(R.string.account_locked__lbl_account_locked_msg)));
    }
}
