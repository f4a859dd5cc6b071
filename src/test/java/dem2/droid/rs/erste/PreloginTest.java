package dem2.droid.rs.erste;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;

import app.ui.binding.PreloginActivityBinding;
import hr.telleza.android.core.ui.CoreUiApplication;
import hr.telleza.android.core.ui.common.PromoMessageAdapter;
import hr.telleza.android.ui.erste.prelogin.PreloginActivity;
import hr.telleza.services.ae.core.android.model.ActionAbstract;
import hr.telleza.services.ae.core.android.model.ActionNavigatePublic;
import hr.telleza.services.ae.core.android.model.ImageColor;
import hr.telleza.services.ae.core.android.model.StyledString;
import hr.telleza.services.ae.core.ui.android.model.ColorGradient;
import hr.telleza.services.ae.core.ui.android.model.PromoMessageAbstract;
import hr.telleza.services.ae.core.ui.android.model.PromoMessageLarge;
import ui.widget.MessageLargeViewHolder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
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

    /** A large promo row rebound from a message without a body to one with a body takes the layout's plain look again. */
    @Test
    public void aRecycledLargePromoRowWithABodyLosesTheBodilessLook() throws Exception {
        ViewPager2 pager = ((PreloginActivityBinding) ((PreloginActivity) start()).getBinding()).pager;
        PromoMessageAdapter adapter = (PromoMessageAdapter) pager.getAdapter();
        ArrayList<PromoMessageAbstract> items = new ArrayList<>();
        for (StyledString body : new StyledString[] {null, new StyledString()}) {
            PromoMessageLarge message = new PromoMessageLarge();
            ImageColor background = new ImageColor();
            background.setHexValue("#003399");
            message.setBackground(background);
            message.setBody(body);
            ColorGradient gradient = new ColorGradient();
            gradient.setStartColor("#000000");
            gradient.setStartOpacity(80);
            gradient.setEndOpacity(0);
            message.gradient = gradient;
            items.add(message);
        }
        adapter.setItems(items);
        MessageLargeViewHolder holder = (MessageLargeViewHolder) adapter.createViewHolder((ViewGroup) pager.getChildAt(0), 1);
        adapter.bindViewHolder(holder, 0);
        adapter.bindViewHolder(holder, 1);
        assertEquals(ViewGroup.LayoutParams.WRAP_CONTENT, holder.getBinding().iconView.getLayoutParams().height);
        assertNull(holder.getBinding().titleView.getBackground());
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
