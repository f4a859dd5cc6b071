/*
 * Binds a tab layout of chart periods to a chart view model and its chart data. Setting either
 * variable sets its own dirty bit, notifies the property and requests a rebind. executeBindings
 * attaches the tab listener only on a full invalidate. When a tab is selected, onTabSelected takes
 * the period at the tab's position, stores a copy of its fetch data as the chart item's extra
 * data, and passes the item to AEChartViewModel.getChartData.
 */
package app.binding2;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.tabs.TabLayout;

import callbacks2.ChartCallback;
import callbacks2.TabListener;

import app.action.AppUtils;

import hr.telleza.android.core.ui.adaptive.elements.chart.AEChartViewModel;
import hr.telleza.services.ae.core.ui.android.model.ChartData;

import hr.telleza.services.ae.core.ui.android.model.ChartPeriod;

public final class ChartTabsBinding extends ViewChartPeriodBinding implements ChartCallback {
    /**
     * The constructor's invalidateAll sets this to 4. Bit 1 is the chart item, bit 2 the chart
     * data and bit 4 a full invalidate.
     */
    public long dirtyFlags = -1L;
    public final TabListener tabListener;

    public ChartTabsBinding(View root, DataBindingComponent bindingComponent) {
        // Only the root is mapped, so slot 0 of the one-element array is the TabLayout itself.
        super(bindingComponent, root, (TabLayout) ViewDataBinding.mapBindings(bindingComponent, root, 1, null, null)[0]);
        periods.setTag(null);
        setRootTag(root);
        // Created before invalidateAll so that the first executeBindings has a listener to attach.
        tabListener = new TabListener(this, 1);
        invalidateAll();
    }

    /**
     * A selected period fetches the chart again with that period's additional fetch data.
     */
    @Override
    public final void onTabSelected(TabLayout.Tab tab, int id) {
        // Reads the fields into locals once, so the null checks and the use below see the same
        // objects.
        AEChartViewModel chartItem = this.chartItem;
        ChartData chartData = this.chartData;
        if (chartItem != null && chartData != null && chartData.getPeriods() != null) {
            // The tab position indexes the period list, so tabs must follow the order of
            // getPeriods. For example, the third tab picks getPeriods().get(2).
            ChartPeriod period = chartData.getPeriods().get(tab.getPosition());
            // Copies the period's additional fetch data into a new list before handing it to the
            // chart item.
            chartItem.setExtraData(new java.util.ArrayList<Object>(period.getAdditionalFetchData()));
            AEChartViewModel.getChartData(chartItem);
        }
    }

    @Override
    public final void setChartData(ChartData chartData) {
        this.chartData = chartData;
        synchronized (this) {
            dirtyFlags |= 2L;
        }
        // 3 is the property id used for chartData, matching the branch in setVariable.
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        // Only the full-invalidate bit attaches the listener. Chart item or data changes (bits 1
        // and 2) bind nothing here.
        if ((dirtyFlags & 4L) != 0L) {
            AppUtils.addTabSelectedListener(periods, tabListener);
        }
    }

    @Override
    public final void setChartItem(AEChartViewModel chartItem) {
        this.chartItem = chartItem;
        synchronized (this) {
            dirtyFlags |= 1L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        if (14 == variableId) {
            setChartItem((AEChartViewModel) variable);
        } else {
            // Id 14 goes to setChartItem and id 3 to setChartData. Any other id returns false.
            if (3 != variableId) {
                return false;
            }
            setChartData((ChartData) variable);
        }
        return true;
    }
}
