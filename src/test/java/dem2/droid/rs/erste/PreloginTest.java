package dem2.droid.rs.erste;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;

import hr.telleza.android.core.ui.CoreUiApplication;
import hr.telleza.services.ae.core.android.model.ActionAbstract;
import hr.telleza.services.ae.core.android.model.ActionNavigatePublic;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The prelogin screen the launcher reaches: its promo, a tile and the language picker. */
@RunWith(RobolectricTestRunner.class)
public class PreloginTest extends PreloginStart {

    @Test
    public void promoShowsAndLocatorTileOpensLocator() throws Exception {
        Activity activity = start();
        // The promo's card runs the action the server sends with it: the locator.
        ((View) withText(activity, "Branches and ATMs").getParent()).performClick();
        idle();
        assertEquals("hr.telleza.android.core.ui.lbs.LBSActivity", shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.optionLocator).performClick();
        idle();
        assertEquals("hr.telleza.android.core.ui.lbs.LBSActivity", shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /** The Contacts tile opens the bank's contacts screen, whose call button dials the bank. */
    @Test
    public void contactsTileOpensTheBanksContactsScreen() throws Exception {
        Activity activity = start();
        activity.findViewById(R.id.optionContacts).performClick();
        idle();
        Activity contacts = next(activity);
        withText(contacts, "Call +385 1 555 0000").performClick();
        idle();
        Intent dial = shadowOf(contacts).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("+38515550000", dial.getData().getSchemeSpecificPart());
    }

    /** Actions that a new intent hands to the open prelogin screen (as the login intent carries them) are run. */
    @Test
    public void actionsOfANewIntentAreRun() throws Exception {
        Activity activity = start();
        ActionNavigatePublic contacts = new ActionNavigatePublic();
        contacts.setFragment("common/contacts");
        ArrayList<ActionAbstract> actions = new ArrayList<>();
        actions.add(contacts);
        Intent intent = new Intent(activity.getPackageName() + ".action.LOGIN").putParcelableArrayListExtra("EXTRA_ACTIONS", actions);
        ReflectionHelpers.callInstanceMethod(activity, "onNewIntent", ReflectionHelpers.ClassParameter.from(Intent.class, intent));
        idle();
        withText(next(activity), "Call +385 1 555 0000");
    }

    /** The Products tile opens the bank's products screen. */
    @Test
    public void productsTileOpensTheBanksProductsScreen() throws Exception {
        Activity activity = start();
        activity.findViewById(R.id.optionProducts).performClick();
        idle();
        withText(next(activity), "Our products");
    }

    /**
     * The language chosen becomes the app's locale, which the screens opened after it take on; so does
     * the one chosen next (back to the first), which the server's requests name too.
     */
    @Test
    public void languagePickerChangesAppLocale() throws Exception {
        Activity activity = start();
        Application app = activity.getApplication();
        String before = ((CoreUiApplication) app).getLocale().getLanguage();
        String other = "en".equals(before) ? "sr" : "en";
        for (String chosen : new String[] {other, before}) {
            withText(activity, app.getString(R.string.prelogin__lbl_language)).performClick();
            idle();
            Fragment picker = ((AppCompatActivity) activity).getSupportFragmentManager().getFragments().get(0);
            String[] codes = app.getResources().getStringArray(R.array.languages_short);
            String name = app.getResources().getStringArray(R.array.languages)[java.util.Arrays.asList(codes).indexOf(chosen)];
            ArrayList<View> found = new ArrayList<>();
            picker.requireView().findViewsWithText(found, name, View.FIND_VIEWS_WITH_TEXT);
            found.get(0).performClick();
            idle();
            assertEquals(chosen, ((CoreUiApplication) app).getLocale().getLanguage());
            assertEquals(chosen, ((CoreUiApplication) app).getGeneralInfo().getLanguage());
            activity = start();
            assertEquals(chosen, activity.getResources().getConfiguration().getLocales().get(0).getLanguage());
        }
    }
}
