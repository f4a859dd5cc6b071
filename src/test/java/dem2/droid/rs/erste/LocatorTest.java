package dem2.droid.rs.erste;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Rect;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import org.joda.time.DateTime;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import app.binding2.LbsFilterBinding;
import app.lbs.PoiListAdapter;
import app.lbs.PoiViewHolder;
import app.lbs.PoiStatusResolver;
import app.poi.PoiItem;
import bankserver.BankServer;
import hr.telleza.android.core.ui.lbs.LBSActivity;
import hr.telleza.android.core.ui.lbs.LBSMapFragment;
import hr.telleza.android.core.ui.widget.lbs.LBSDetailsView;
import hr.telleza.android.ui.erste.prelogin.ErsteLBSActivity;
import hr.telleza.android.ui.erste.prelogin.ErsteLBSFilterDialog;
import net.cytenix.googlemapsclustering.Cluster;
import net.cytenix.googlemapsclustering.maps.PlainMapClient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The branch and ATM locator as the prelogin tile opens it: the stand-in server's points, nearest
 * to the device first, in the list and on the map, narrowed by the filter and the search.
 */
@RunWith(RobolectricTestRunner.class)
public class LocatorTest {

    private BankServer server;
    private Intent intent;

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) { Thread.sleep(50); ShadowLooper.idleMainLooper(); }
        assertTrue(condition.getAsBoolean());
    }

    private static void idle() throws InterruptedException {
        for (int i = 0; i < 10; i++) { Thread.sleep(20); ShadowLooper.idleMainLooper(); }
    }

    @Before
    public void tapTheLocatorTile() throws Exception {
        server = new BankServer(BankServer.defaultDataDir()).start();
        System.setProperty("bank.server", server.url());
        System.setProperty("bank.rsaModulus", server.remotingModulusHex());
        System.setProperty("bank.rsaExponent", server.remotingExponentHex());
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // The device stands in Novi Sad, on a Monday morning.
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(45.25);
        here.setLongitude(19.84);
        shadowOf(app.getSystemService(LocationManager.class)).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        PoiStatusResolver.baseTime = new DateTime(2025, 12, 15, 10, 0);
        Activity prelogin = StartProgram.launch(app);
        waitFor(() -> prelogin.findViewById(R.id.optionLocator) != null);
        prelogin.findViewById(R.id.optionLocator).performClick();
        idle();
        intent = shadowOf(prelogin).getNextStartedActivity();
    }

    @After
    public void stopServer() {
        server.close();
    }

    /** Starts the activity the manifest names for the tile's intent. */
    private LBSActivity open() throws Exception {
        ActivityInfo info = RuntimeEnvironment.getApplication().getPackageManager().getActivityInfo(intent.getComponent(), 0);
        String name = info.targetActivity != null ? info.targetActivity : info.name;
        return (LBSActivity) Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), intent).setup().get();
    }

    private static List<String> listed(LBSActivity lbs) {
        List<String> ids = new ArrayList<>();
        for (PoiItem item : ((PoiListAdapter) ((RecyclerView) lbs.findViewById(R.id.poiList)).getAdapter()).getItems()) ids.add(item.getId());
        return ids;
    }

    /** Where the view lies in the details sheet. */
    private static Rect in(ViewGroup sheet, View view) {
        Rect rect = new Rect(0, 0, view.getWidth(), view.getHeight());
        sheet.offsetDescendantRectToMyCoords(view, rect);
        return rect;
    }

    private static List<String> near = java.util.Arrays.asList("rs-3", "rs-1", "rs-2", "me-1");

    @Test
    public void listShowsTheServersPointsNearestFirstAndANewStartReadsThemStored() throws Exception {
        LBSActivity lbs = open();
        assertTrue(lbs instanceof ErsteLBSActivity);
        lbs.getLbsBinding().tabs.getTabAt(1).select();
        waitFor(() -> listed(lbs).size() == 4);
        assertEquals(View.VISIBLE, lbs.getLbsBinding().searchView.getVisibility());
        assertEquals(near, listed(lbs));
        RecyclerView list = lbs.findViewById(R.id.poiList);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        assertEquals("Novi Sad Branch", ((PoiViewHolder) list.findViewHolderForAdapterPosition(0)).getBinding().valueText.getText().toString());
        lbs.finish();

        // Without the server the next start lists the points stored by the first.
        server.close();
        LBSActivity again = open();
        again.getLbsBinding().tabs.getTabAt(1).select();
        waitFor(() -> listed(again).size() == 4);
        assertEquals(near, listed(again));
    }

    @Test
    public void filterAndSearchNarrowTheList() throws Exception {
        LBSActivity lbs = open();
        waitFor(() -> lbs.getViewModel().getSources().getValue() != null && lbs.getViewModel().getSources().getValue().size() == 4);
        // The filter without ATMs keeps the points that offer another service.
        shadowOf(lbs).clickMenuItem(R.id.filter);
        idle();
        ErsteLBSFilterDialog filter = (ErsteLBSFilterDialog) lbs.getSupportFragmentManager().findFragmentByTag("ErsteLBSFilterDialog");
        ArrayList<View> atm = new ArrayList<>();
        filter.requireView().findViewsWithText(atm, "ATM", View.FIND_VIEWS_WITH_TEXT);
        atm.get(0).performClick();
        ((LbsFilterBinding) filter.getBinding()).searchButton.performClick();
        idle();
        lbs.getLbsBinding().tabs.getTabAt(1).select();
        waitFor(() -> listed(lbs).size() == 2);
        assertEquals(java.util.Arrays.asList("rs-3", "rs-1"), listed(lbs));

        // A search that finds nothing says so.
        ((SearchView) lbs.findViewById(R.id.poiSearchView)).setQuery("zzz", false);
        waitFor(() -> listed(lbs).isEmpty());
        assertEquals(View.VISIBLE, lbs.findViewById(R.id.empty_state_layout).getVisibility());
        assertEquals(lbs.getString(R.string.lbs__lbl_no_results), ((TextView) lbs.findViewById(R.id.empty_state_text)).getText().toString());

        // The search finds a point by its town, whatever the letters' case.
        ((SearchView) lbs.findViewById(R.id.poiSearchView)).setQuery("novi sad", false);
        waitFor(() -> listed(lbs).size() == 1);
        assertEquals("rs-3", listed(lbs).get(0));

        // Tapping it closes the list and opens its details.
        RecyclerView list = lbs.findViewById(R.id.poiList);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        LBSDetailsView details = lbs.getLbsBinding().detailsView;
        waitFor(() -> details.getBinding().contentLayout.getChildCount() > 0);
        assertEquals("Novi Sad Branch", details.getBinding().footerText.getText().toString());
        assertEquals(View.GONE, lbs.getLbsBinding().searchView.getVisibility());
    }

    @Test
    public void filterClosedByItsBackArrowOpensAgain() throws Exception {
        LBSActivity lbs = open();
        shadowOf(lbs).clickMenuItem(R.id.filter);
        idle();
        ErsteLBSFilterDialog filter = (ErsteLBSFilterDialog) lbs.getSupportFragmentManager().findFragmentByTag("ErsteLBSFilterDialog");
        ViewGroup toolbar = filter.getBinding().toolbar;
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof android.widget.ImageButton) toolbar.getChildAt(i).performClick();
        }
        idle();
        assertTrue(lbs.getSupportFragmentManager().findFragmentByTag("ErsteLBSFilterDialog") == null);
        shadowOf(lbs).clickMenuItem(R.id.filter);
        idle();
        assertTrue(lbs.getSupportFragmentManager().findFragmentByTag("ErsteLBSFilterDialog") != null);
    }

    @Test
    public void mapMarkerOpensThePointsDetailsWithItsOpeningStatus() throws Exception {
        LBSActivity lbs = open();
        PlainMapClient map = (PlainMapClient) ((LBSMapFragment) lbs.getMapFragment()).getMap();
        waitFor(() -> map.getMarkers().size() >= 3);
        PlainMapClient.PlainMarker noviSad = null;
        for (PlainMapClient.PlainMarker marker : map.getMarkers()) {
            List<?> items = ((Cluster<?>) marker.getTag()).getItems();
            if (items.size() == 1 && ((PoiItem) items.get(0)).getId().equals("rs-3")) noviSad = marker;
        }
        map.click(noviSad);
        LBSDetailsView details = lbs.getLbsBinding().detailsView;
        // The details the server gives (its phone) follow the point's name and status.
        waitFor(() -> details.getBinding().contentLayout.getChildCount() > 0);
        assertEquals("Novi Sad Branch", details.getBinding().footerText.getText().toString());
        assertEquals(lbs.getString(R.string.lbs__lbl_poi_working_hours_open), details.getBinding().poiDetailsStatus.getText().toString());
        assertEquals("+381 21 000 0003", ((TextView) details.getBinding().contentLayout.getChildAt(0).findViewById(R.id.title)).getText().toString());
        // Its hours, a row a day from Monday to Saturday.
        assertEquals(6, details.getBinding().buttonRow.getChildCount());
        assertEquals("09:00-17:00", ((TextView) details.getBinding().buttonRow.getChildAt(0).findViewById(R.id.time)).getText().toString());
        // Opened (a tap on "Working hours"), the rows lie between the status line and the phone line.
        details.getBinding().footerContainer.performClick();
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        details.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        details.layout(0, 0, 1080, details.getMeasuredHeight());
        Rect hours = in(details, details.getBinding().buttonRow);
        assertTrue(hours.height() > 0 && in(details, details.getBinding().poiDetailsStatus).bottom <= hours.top
                && hours.bottom <= in(details, details.getBinding().contentLayout).top);
    }
}
