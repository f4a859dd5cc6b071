/*
 * Binds a semi-circle chart card built from a root view array. It fills the title, subtitle and
 * content padding from a SemiCircleProgressChartData and feeds both the data and an
 * AEChartViewModel into an included period binding. Setting data or chart sets bits in mDirtyFlags
 * and requests a rebind. executeBindings applies the changed parts and then runs the included
 * binding's pending work in the same pass. invalidateAll, hasPendingBindings and setLifecycleOwner
 * all forward to the included binding as well.
 */
package app.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;

import app.binding.text.TextBindingAdapter;
import app.action.AppUtils;
import dem2.droid.rs.erste.R;
import hr.telleza.android.core.ui.adaptive.elements.chart.AEChartViewModel;
import hr.telleza.android.core.ui.widget.chart.SemiCircleProgressChart;
import hr.telleza.services.ae.core.android.model.StyledString;
import hr.telleza.services.ae.core.ui.android.model.SemiCircleProgressChartData;

public final class SemiCircleChartBinding extends SemiCircleChartBindingBase {
    public static final IncludedLayouts includedLayouts;
    public static final SparseIntArray viewIds;
    /**
     * Bits: 0x1 included period binding changed (slot 0), 0x2 data, 0x4 chart view model, 0x8 full
     * invalidation.
     */
    public long mDirtyFlags;
    public final FrameLayout contentFrame;

    public SemiCircleChartBinding(final DataBindingComponent dataBindingComponent, final View[] array) {
        // Six slots: 0 container, 1 title, 2 contentFrame, 3 subtitle, 4 included period binding,
        // and 5 chart from the id table.
        this(dataBindingComponent, array, mapBindings(dataBindingComponent, array, 6, SemiCircleChartBinding.includedLayouts, SemiCircleChartBinding.viewIds));
    }

    // Maps the layout's views once and hands the bound ones to the base binding.
    private SemiCircleChartBinding(final DataBindingComponent dataBindingComponent, final View[] array, final Object[] mapBindings) {
        super(dataBindingComponent, array[0], (TextView)mapBindings[1], (SemiCircleProgressChart)mapBindings[5], (FrameLayout)mapBindings[0], (ViewChartPeriodBinding)mapBindings[4], (TextView)mapBindings[3]);
        this.mDirtyFlags = -1L;
        this.title.setTag((Object)null);
        this.container.setTag((Object)null);
        // Links the included binding to this one, so rebind requests from it are routed through
        // this binding.
        this.setContainedBinding((ViewDataBinding)this.periodView);
        this.subtitle.setTag((Object)null);
        (this.contentFrame = (FrameLayout)mapBindings[2]).setTag((Object)null);
        this.setRootTag(array);
        this.invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 8L;
        }
        this.periodView.invalidateAll();
        this.requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }
        // Pending work in the included binding counts as pending here too.
        if (this.periodView.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final boolean setVariable(final int n, final Object o) {
        boolean b = true;
        // Variable id 3 sets data (bit 0x2), id 14 goes through setChart, and any other id returns
        // false.
        if (3 == n) {
            this.mData = (SemiCircleProgressChartData)o;
            synchronized (this) {
                this.mDirtyFlags |= 0x2L;
            }
            this.notifyPropertyChanged(3);
            super.requestRebind();
        }
        else if (14 == n) {
            this.setChart((AEChartViewModel)o);
        }
        else {
            b = false;
        }
        return b;
    }

    public final void setChart(final AEChartViewModel chartViewModel) {
        this.mChartViewModel = chartViewModel;
        synchronized (this) {
            this.mDirtyFlags |= 0x4L;
        }
        this.notifyPropertyChanged(14);
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(final int n, final Object o, final int n2) {
        boolean b = false;
        // Only slot 0, the included binding, is handled. A whole-object change (n2 == 0) sets 0x1,
        // which by itself leads only to the executeBindingsOn call at the end.
        if (n != 0) {
            return false;
        }
        final ViewChartPeriodBinding stepperLabelBinding = (ViewChartPeriodBinding)o;
        if (n2 == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x1L;
                b = true;
            }
        }
        return b;
    }

    @Override
    public final void setLifecycleOwner(final LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.periodView.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public final void executeBindings() {
        long mDirtyFlags;
        synchronized (this) {
            mDirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        final SemiCircleProgressChartData data = this.mData;
        final AEChartViewModel chartViewModel = this.mChartViewModel;
        // 0xA means data or full invalidation; the title, subtitle, visibility and padding values
        // are read only under this mask.
        final long dataFlags = mDirtyFlags & 0xAL;
        boolean b = false;
        StyledString titleText = null;
        Object endContent = null;
        StyledString subtitleText;
        float n2;
        if (dataFlags != 0L) {
            if (data != null) {
                endContent = data.getThird();
                subtitleText = data.getSecond();
                titleText = data.getFirst();
            }
            else {
                subtitleText = null;
                titleText = null;
            }
            // With null data all three parts stay null, so c and b are false, marginSmall is
            // chosen and setVisibleOrGone receives false.
            final boolean c = endContent != null;
            if (subtitleText != null) {
                b = true;
            }
            if (dataFlags != 0L) {
                mDirtyFlags |= c ? 32L : 16L;
            }
            // Extra end padding leaves room for the end content.
            n2 = this.contentFrame.getResources().getDimension(c ? R.dimen.marginXXXLarge : R.dimen.marginSmall);
        }
        else {
            n2 = 0.0f;
            subtitleText = null;
        }
        // Example: setChart alone sets 0x4, so 0xA is zero and only setChartItem runs before the
        // included binding executes.
        final long chartFlags = mDirtyFlags & 0xCL;
        if ((mDirtyFlags & 0xAL) != 0x0L) {
            TextBindingAdapter.setStyledText(this.title, titleText);
            this.periodView.setChartData(data);
            TextBindingAdapter.setStyledText(this.subtitle, subtitleText);
            AppUtils.setVisibleOrGone(this.subtitle, b);
            ViewBindingAdapter.setPaddingEnd(this.contentFrame, n2);
        }
        if (chartFlags != 0x0L) {
            this.periodView.setChartItem(chartViewModel);
        }
        // Runs on every pass after this binding's values are pushed, so the included binding binds
        // against the data and chart item just set.
        ViewDataBinding.executeBindingsOn((ViewDataBinding)this.periodView);
    }

    static {
        includedLayouts = new IncludedLayouts(6);
        // The view_chart_period layout is included inside slot 2 (contentFrame), and its binding
        // lands in slot 4.
        SemiCircleChartBinding.includedLayouts.setIncludes(2, new String[] { "view_chart_period" }, new int[] { 4 }, new int[] { R.layout.view_chart_period });
        viewIds = new SparseIntArray();
        SemiCircleChartBinding.viewIds.put(R.id.chart, 5);
    }
}
