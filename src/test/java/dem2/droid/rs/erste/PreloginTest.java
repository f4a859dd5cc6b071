package dem2.droid.rs.erste;

import android.app.Activity;
import android.app.Application;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;

import bankserver.BankServer;
import hr.telleza.android.core.ui.CoreUiApplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The prelogin screen the launcher reaches: its promo, a tile and the language picker. */
@RunWith(RobolectricTestRunner.class)
public class PreloginTest {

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
        assertTrue(text, !found.isEmpty());
        return found.get(0);
    }

    @Test
    public void promoShowsAndLocatorTileOpensLocator() throws Exception {
        try (BankServer server = new BankServer(BankServer.defaultDataDir()).start()) {
            Activity activity = start(server);
            withText(activity, "Branches and ATMs");
            activity.findViewById(R.id.optionLocator).performClick();
            idle();
            assertEquals("hr.telleza.android.core.ui.lbs.LBSActivity", shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void languagePickerChangesAppLocale() throws Exception {
        try (BankServer server = new BankServer(BankServer.defaultDataDir()).start()) {
            Activity activity = start(server);
            Application app = activity.getApplication();
            String before = ((CoreUiApplication) app).getLocale().getLanguage();
            withText(activity, app.getString(R.string.prelogin__lbl_language)).performClick();
            idle();
            String other = "en".equals(before) ? "sr" : "en";
            Fragment picker = ((AppCompatActivity) activity).getSupportFragmentManager().getFragments().get(0);
            String[] codes = app.getResources().getStringArray(R.array.languages_short);
            String name = app.getResources().getStringArray(R.array.languages)[java.util.Arrays.asList(codes).indexOf(other)];
            ArrayList<View> found = new ArrayList<>();
            picker.requireView().findViewsWithText(found, name, View.FIND_VIEWS_WITH_TEXT);
            found.get(0).performClick();
            idle();
            assertEquals(other, ((CoreUiApplication) app).getLocale().getLanguage());
        }
    }
}
