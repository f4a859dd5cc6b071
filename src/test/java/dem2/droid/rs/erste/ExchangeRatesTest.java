package dem2.droid.rs.erste;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import app.exchange.ExchangeCurrencyAdapter;
import app.exchange.ExchangeCurrencyViewHolder;
import bankserver.BankServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The prelogin "Exchange rates" tile opens the server's exchange screen: its calculator converts
 * the base amount with the server's rates, and again when the amount is edited.
 */
@RunWith(RobolectricTestRunner.class)
public class ExchangeRatesTest {

    private static void idle() throws InterruptedException {
        for (int i = 0; i < 40; i++) { Thread.sleep(50); ShadowLooper.idleMainLooper(); }
    }

    private static RecyclerView recycler(View view) {
        if (view instanceof RecyclerView) return (RecyclerView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = recycler(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    private static String amount(RecyclerView list, int row) {
        return ((ExchangeCurrencyViewHolder) list.findViewHolderForAdapterPosition(row)).getBinding().amountInput.getText().toString();
    }

    // Opens the exchange tile's screen from the prelogin screen and lays out its rate list.
    private static RecyclerView rateList(BankServer server) throws Exception {
        System.setProperty("bank.server", server.url());
        Activity prelogin = StartProgram.launch(RuntimeEnvironment.getApplication());
        idle();
        prelogin.findViewById(R.id.optionExchange).performClick();
        idle();
        Intent next = shadowOf(prelogin).getNextStartedActivity();
        assertNotNull("no screen started", next);
        Activity screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        idle();
        RecyclerView list = recycler(screen.getWindow().getDecorView());
        assertNotNull("no rate list", list);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        idle();
        return list;
    }

    @Test
    public void exchangeTileConvertsWithTheServersRates() throws Exception {
        try (BankServer server = new BankServer(BankServer.defaultDataDir()).start()) {
            RecyclerView list = rateList(server);
            // 100 EUR at the server's 1.08 USD and 117.2 RSD a euro.
            assertEquals("108,00", amount(list, 1));
            assertEquals("11.720,00", amount(list, 2));

            ExchangeCurrencyViewHolder base = (ExchangeCurrencyViewHolder) list.findViewHolderForAdapterPosition(0);
            // The row shows the currency's flag (the server's colour).
            assertTrue(base.getBinding().iconImage.getDrawable() != null && base.getBinding().iconImage.getWidth() > 0);
            // The amount field takes digits as cents: 25000 is 250,00 EUR.
            base.getBinding().amountInput.setText("25000");
            idle();
            assertEquals("250,00", amount(list, 0));
            assertEquals("270,00", amount(list, 1));
        }
    }

    @Test
    public void aRecycledRowConvertsWithItsNewCurrency() throws Exception {
        try (BankServer server = new BankServer(BankServer.defaultDataDir()).start()) {
            RecyclerView list = rateList(server);

            // The USD row's holder is bound again to the RSD row, as a scrolled list reuses it.
            ExchangeCurrencyViewHolder reused = (ExchangeCurrencyViewHolder) list.findViewHolderForAdapterPosition(1);
            ((ExchangeCurrencyAdapter) list.getAdapter()).onBindViewHolder(reused, 2);
            assertEquals("11.720,00", reused.getBinding().amountInput.getText().toString());
        }
    }
}
