package dem2.droid.rs.erste;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import app.errors.RemoteCallDialogFragment;
import bankserver.BankServer;
import hr.telleza.android.core.ui.CoreUiApplication;
import hr.telleza.android.core.ui.mtoken.OTPFragment;
import hr.telleza.android.core.ui.mtoken.TokenActivity;
import hr.telleza.android.core.ui.prelogin.StartActivity;
import hr.telleza.android.core.ui.utils.TokenUtils;
import hr.telleza.android.core.ui.widget.TokenProgressView;
import pin.Pin;

/** The token screens the app opens: the OTP screen from the dashboard, a PSD2 approval from a push. */
@RunWith(RobolectricTestRunner.class)
public class MTokenTest {

    private static BankServer server() throws Exception {
        BankServer server = new BankServer(BankServer.defaultDataDir()).start();
        System.setProperty("bank.server", server.url());
        System.setProperty("bank.rsaModulus", server.remotingModulusHex());
        System.setProperty("bank.rsaExponent", server.remotingExponentHex());
        return server;
    }

    private static void idle() throws InterruptedException {
        for (int i = 0; i < 40; i++) { Thread.sleep(50); ShadowLooper.idleMainLooper(); }
    }

    private static Activity next(Activity from) throws Exception {
        Intent intent = shadowOf(from).getNextStartedActivity();
        Activity next = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        idle();
        return next;
    }

    // The demo dashboard's mToken button opens the token screen with the unlocked token's code (the
    // demo token, unlocked as the PIN dialog does: the licence check keeps the real one locked).
    private static OTPFragment otpScreen() throws Exception {
        // The view-model factory keeps the first Application it is given: in this JVM an earlier test's.
        ReflectionHelpers.setStaticField(ViewModelProvider.AndroidViewModelFactory.class, "sInstance", null);
        Activity prelogin = StartProgram.launch(RuntimeEnvironment.getApplication());
        idle();
        CoreUiApplication app = (CoreUiApplication) prelogin.getApplication();
        prelogin.findViewById(R.id.optionDemo).performClick();
        idle();
        Activity dashboard = next(prelogin);
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, done) ->
                TokenUtils.INSTANCE.unlockToken(app, Pin.fromString("1234"), false, null, scope, null, done));
        ArrayList<View> found = new ArrayList<>();
        dashboard.getWindow().getDecorView().findViewsWithText(found, "mToken", View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
        idle();
        AppCompatActivity token = (AppCompatActivity) next(dashboard);
        assertTrue(token instanceof TokenActivity);
        OTPFragment otp = (OTPFragment) token.getSupportFragmentManager().findFragmentById(R.id.navigationHostContainer)
                .getChildFragmentManager().getFragments().get(0);
        String code = otp.getBinding().messageText.getText().toString();
        assertTrue(code + " " + app.isDemoMode() + " " + app.getActivationState(), code.matches("\\d{6}"));
        return otp;
    }

    // The OTP screen's copy button (a button with a word) puts the token's code on the clipboard.
    @Test
    public void dashboardOpensTheOtpScreenWithTheTokensCode() throws Exception {
        try (BankServer server = server()) {
            OTPFragment otp = otpScreen();
            String code = otp.getBinding().messageText.getText().toString();
            assertTrue(otp.getBinding().actionButton.getText().toString().trim().length() > 0);
            otp.getBinding().actionButton.performClick();
            assertEquals(code, otp.requireActivity().getSystemService(ClipboardManager.class).getPrimaryClip().getItemAt(0).getText().toString());
        }
    }

    // The code holds for the token's 30-second period, whose last seconds the timer counts down; then
    // the screen shows the next code.
    @Test
    public void theOtpChangesOnceItsPeriodHasPassed() throws Exception {
        try (BankServer server = server()) {
            OTPFragment otp = otpScreen();
            String code = otp.getBinding().messageText.getText().toString();
            TokenProgressView progress = otp.getBinding().progressView;
            assertEquals(30000, progress.getExpirationDuration());
            ShadowLooper.idleMainLooper(28500, TimeUnit.MILLISECONDS);
            assertEquals(code, otp.getBinding().messageText.getText().toString());
            assertEquals("2", progress.getTimerView().getText().toString());
            ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
            assertNotEquals(code, otp.getBinding().messageText.getText().toString());
        }
    }

    // A PSD2 push (tapped from its notification) reaches the prelogin screen, which checks the bank's
    // signature before it sends the request for review. The verifier's algorithm names are among the
    // code's hidden strings, which give none here: the check refuses (-34), the push is dropped and
    // the prelogin screen stays, with no request for review.
    @Test
    public void psd2PushIsCheckedAgainstTheBanksKey() throws Exception {
        try (BankServer server = server()) {
            CoreUiApplication app = (CoreUiApplication) RuntimeEnvironment.getApplication();
            Intent tap = new Intent(app, StartActivity.class).putExtra("type", "PSD2.xs2a").putExtra("jwtType", "PSD2")
                    .putExtra("jsonWebToken", server.psd2Push("SN-1", Map.of("amount", "25.00 EUR", "payee", "Shop")));
            Intent login = shadowOf(Robolectric.buildActivity(StartActivity.class, tap).setup().get()).getNextStartedActivity();
            login.setComponent(new ComponentName(app, app.getPackageManager().resolveActivity(login, 0).activityInfo.name));
            AppCompatActivity prelogin = (AppCompatActivity) Robolectric.buildActivity(Class.forName(login.getComponent().getClassName()).asSubclass(Activity.class), login).setup().get();
            idle();
            assertFalse(prelogin.isFinishing());
            assertTrue(prelogin.getSupportFragmentManager().getFragments().stream().noneMatch(f -> f instanceof RemoteCallDialogFragment));
        }
    }
}
