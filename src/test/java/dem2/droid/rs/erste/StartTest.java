package dem2.droid.rs.erste;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import hr.telleza.android.core.ui.CoreUiApplication;
import hr.telleza.android.core.ui.prelogin.StartActivity;
import hr.telleza.android.ui.erste.ErsteApplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The program starts as Android starts it: the manifest's Application with its Koin modules, then the launcher. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void applicationStartsKoinAndLauncherForwardsToLogin() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof ErsteApplication);
        // The config comes from the app's Koin modules, so it resolves only once Koin has started with them.
        assertNotNull(((CoreUiApplication) app).getConfig());

        Activity start = Robolectric.buildActivity(StartActivity.class, new Intent(Intent.ACTION_MAIN)).setup().get();
        // The splash lets the content draw once its keep-on-screen condition is ready.
        assertFalse(start.findViewById(android.R.id.content).getViewTreeObserver().dispatchOnPreDraw());
        Intent next = shadowOf(start).getNextStartedActivity();
        assertEquals(app.getPackageName() + ".action.LOGIN", next.getAction());
        assertEquals("hr.telleza.android.ui.erste.prelogin.PreloginActivity",
                app.getPackageManager().resolveActivity(next.setPackage(app.getPackageName()), 0).activityInfo.name);
        assertTrue(start.isFinishing());
    }
}
