package dem2.droid.rs.erste;

import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentManager;
import app.binding2.FragmentRecoveryUserIdBinding;
import hr.telleza.android.core.ui.base.BaseNavigationFragment;
import hr.telleza.android.core.ui.prelogin.recovery.RecoveryActivity;
import hr.telleza.android.core.ui.widget.KeyboardInputView;
import hr.telleza.android.kommons.storage.KSSharedPreferences;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import pin.Pin;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The bank refuses a wrong recovery code: back on the user-id screen its failure shows, and OK clears it. */
@RunWith(RobolectricTestRunner.class)
public class RecoveryFailureTest extends PreloginStart {

    private static KeyboardInputView keyboard(View view) {
        if (view instanceof KeyboardInputView) return (KeyboardInputView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                KeyboardInputView found = keyboard(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void wrongCodesFailureShowsOnTheUserIdScreenUntilOk() throws Exception {
        KSSharedPreferences.INSTANCES.clear();
        android.app.Activity prelogin = start();
        prelogin.findViewById(R.id.optionRecovery).performClick();
        RecoveryActivity activity = (RecoveryActivity) next(prelogin);
        FragmentManager screens = activity.getSupportFragmentManager().getFragments().get(0).getChildFragmentManager();
        FragmentRecoveryUserIdBinding form = (FragmentRecoveryUserIdBinding) ((BaseNavigationFragment<?, ?>) screens.getFragments().get(screens.getFragments().size() - 1)).getBinding();
        form.keyInput.setText("12345678903");
        form.submitButton.performClick();
        idle();
        KeyboardInputView input = keyboard(screens.getFragments().get(screens.getFragments().size() - 1).requireView());
        input.getBinding().pinView.setText(Pin.of("11111111"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        input.getBinding().keyboard.getBinding().buttonOk.performClick();
        idle();
        assertNotNull(activity.getViewModel().getForgotTimerTick().getValue());
        activity.getOnBackPressedDispatcher().onBackPressed();
        idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertNull(activity.getViewModel().getForgotTimerTick().getValue());
    }
}
