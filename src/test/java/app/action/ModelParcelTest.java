package app.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.os.Parcel;
import android.os.Parcelable;

import hr.telleza.services.ae.core.android.model.ActionNavigatePublic;
import hr.telleza.services.ae.core.android.model.KeyValuePair;
import hr.telleza.services.ae.core.android.model.StyledString;
import hr.telleza.services.ae.core.ui.android.model.ChartPeriod;
import hr.telleza.services.ae.core.ui.android.model.ColumnSectionData;

import java.math.BigDecimal;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Models travel through a parcel and come back through their own CREATOR with every field. */
@RunWith(RobolectricTestRunner.class)
public class ModelParcelTest {

    private static <T> T roundTrip(Parcelable value, Parcelable.Creator<T> creator) {
        Parcel parcel = Parcel.obtain();
        try {
            value.writeToParcel(parcel, 0);
            parcel.setDataPosition(0);
            return creator.createFromParcel(parcel);
        } finally {
            parcel.recycle();
        }
    }

    @Test
    public void chartPeriodKeepsLabelAndPairsInOrder() {
        ChartPeriod period = new ChartPeriod();
        period.label = "3M";
        period.additionalFetchData = Arrays.asList(new KeyValuePair("from", "2024-01"), new KeyValuePair("to", null));

        ChartPeriod copy = roundTrip(period, ChartPeriod.CREATOR);

        assertEquals("3M", copy.label);
        assertEquals(2, copy.additionalFetchData.size());
        assertEquals("from", copy.additionalFetchData.get(0).key);
        assertEquals("2024-01", copy.additionalFetchData.get(0).getValue());
        assertEquals("to", copy.additionalFetchData.get(1).key);
        assertNull(copy.additionalFetchData.get(1).getValue());
    }

    @Test
    public void columnSectionKeepsDecimalAndOptionalFields() {
        ColumnSectionData section = new ColumnSectionData();
        section.value = new BigDecimal("1234.50");
        section.color = "#FF0000";
        section.setNote(new StyledString("due"));

        ColumnSectionData copy = roundTrip(section, ColumnSectionData.CREATOR);

        assertEquals(new BigDecimal("1234.50"), copy.value);
        assertEquals("#FF0000", copy.color);
        assertNull(copy.getCaption());
        assertEquals("due", copy.getNote().value);
    }

    @Test
    public void navigatePublicKeepsClearPinAndHistoryFlags() {
        ActionNavigatePublic action = new ActionNavigatePublic();
        action.setTag("common/contacts");
        action.setClearPin(false);
        action.setAddToHistory(false);

        ActionNavigatePublic copy = roundTrip(action, ActionNavigatePublic.CREATOR);

        assertEquals("common/contacts", copy.getTag());
        assertFalse(copy.getClearPin());
        assertFalse(copy.getAddToHistory());
    }
}
