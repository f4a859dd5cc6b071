/*
 * Connects the pre-login title text, action button and pager to a PreloginActivityViewModel. Two
 * click listeners are built in the constructor and attached on the full rebind, and each reads
 * mViewModel when it fires. The pager's page-selected and scroll-state callbacks come from the
 * view model. They are applied again whenever the view model is set or the binding is invalidated.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.flexbox.FlexboxLayout;

import app.analytics.EventTracker;
import hr.telleza.android.core.ui.CoreUiApplication;

import callbacks2.ClickListener;

import app.action.AppUtils;

import dem2.droid.rs.erste.R;

import callbacks2.ClickHandler;

import hr.telleza.android.core.ui.prelogin.viewmodel.PreloginActivityViewModel;
import hr.telleza.android.core.ui.widget.AnimatedArrowView;

import kotlin.jvm.functions.Function1;

public final class PreloginActivityBindingImpl extends PreloginActivityBinding implements ClickHandler {

    public static final SparseIntArray idIndexMap;
    static {
        idIndexMap = new SparseIntArray();
        // Eight views are found by id at indexes 4 to 11. Indexes 1 to 3 (title, pager, button)
        // are tagged views, and 0 is the root.
        idIndexMap.put(R.id.header, 4);
        idIndexMap.put(R.id.welcome, 5);
        idIndexMap.put(R.id.name, 6);
        idIndexMap.put(R.id.logo, 7);
        idIndexMap.put(R.id.dim_view, 8);
        idIndexMap.put(R.id.bottom_sheet, 9);
        idIndexMap.put(R.id.arrow, 10);
        idIndexMap.put(R.id.options, 11);
    }

    // 0x1: view model changed, 0x2: full rebind
    public long dirtyFlags = -1L;

    public final ClickListener buttonListener;

    public final ClickListener labelListener;

    public PreloginActivityBindingImpl(View view, DataBindingComponent bindingComponent) {
        this(view, bindingComponent, ViewDataBinding.mapBindings(bindingComponent, view, 12, null, idIndexMap));
    }

    private PreloginActivityBindingImpl(View view, DataBindingComponent bindingComponent, Object[] bindings) {
        // Argument order must match the superclass constructor: arrow 10, bottom sheet 9, dim view
        // 8, title 1, button 3, pager 2, name 6, options 11, welcome 5.
        super(bindingComponent, view, (AnimatedArrowView) bindings[10], (LinearLayout) bindings[9],
                (View) bindings[8], (TextView) bindings[1], (AppCompatButton) bindings[3],
                (ViewPager2) bindings[2], (AppCompatTextView) bindings[6], (FlexboxLayout) bindings[11],
                (AppCompatTextView) bindings[5]);
        ConstraintLayout header = (ConstraintLayout) bindings[4];
        ImageView logo = (ImageView) bindings[7];

        titleView.setTag(null);
        actionButton.setTag(null);
        CoordinatorLayout container = (CoordinatorLayout) bindings[0];
        container.setTag(null);
        pager.setTag(null);
        setRootTag(view);

        // The first argument is the onClick index: 2 for the action button, 1 for the title text.
        buttonListener = new ClickListener(2, 1, this);
        labelListener = new ClickListener(1, 1, this);
        invalidateAll();
    }

    @Override
    public final void onClick(View V, int index) {
        switch (index) {
            // Index 1, the title text, records a tap through the application's event tracker and
            // then emits true on isLoading. Both steps are skipped while mViewModel is null.
            case 1: {
                PreloginActivityViewModel viewModel = mViewModel;
                if (viewModel != null) {
                    EventTracker.trackTap(viewModel.<CoreUiApplication>getApplication().getEventTracker(), "languagePicker", null, 6);
                    viewModel.isLoading.emit(true);
                }
                break;
            }
            case 2: {
                PreloginActivityViewModel viewModel = mViewModel;
                if (viewModel != null) {
                    // The action button emits null on errorMessage.
                    viewModel.errorMessage.emit(null);
                }
                break;
            }
        }
    }

    @Override
    public final void executeBindings() {
        long localDirtyFlags;
        synchronized(this) {
            localDirtyFlags = dirtyFlags;
            dirtyFlags = 0;
        }
        Function1 viewModelOnPageScrollStateChanged = null;
        PreloginActivityViewModel viewModel = mViewModel;
        Function1 viewModelOnPageSelected = null;
        // Mask 3 covers the view model bit and the full-rebind bit. With no view model, both
        // callbacks stay null.
        if ((localDirtyFlags & 3) != 0) {
        
            if (viewModel != null) {
                // read viewModel.onPageScrollStateChanged
                viewModelOnPageScrollStateChanged = viewModel.onPageScrollStateChanged;
                // read viewModel.onPageSelected
                viewModelOnPageSelected = viewModel.onPageSelected;
            }
        }
        // Listeners are attached only on the full rebind, since they read mViewModel on each click
        // and need no update when it changes.
        if ((localDirtyFlags & 2) != 0) {
            this.titleView.setOnClickListener(labelListener);
            this.actionButton.setOnClickListener(buttonListener);
        }
        if ((localDirtyFlags & 3) != 0) {
            // The first pager argument is null, so only the page-selected and scroll-state
            // callbacks come from the view model.
            AppUtils.bindPagerListeners(this.pager, null, viewModelOnPageSelected, viewModelOnPageScrollStateChanged);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public final boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Only variable id 14 is accepted. A value that is not a PreloginActivityViewModel throws
        // ClassCastException, and other ids return false.
        if (14 == variableId) {
            this.mViewModel = (PreloginActivityViewModel) variable;
            synchronized(this) {
                dirtyFlags |= 0x1L;
            }
            notifyPropertyChanged(14);
            super.requestRebind();
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // This assignment drops a pending view model bit; nothing is lost because 0x2
                // alone passes both masks 2 and 3 in executeBindings.
                dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable slots are registered, so no field change is ever recorded.
        return false;
    }
}
