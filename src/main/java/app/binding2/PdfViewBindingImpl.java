/*
 * Maps a PDF viewer layout into PdfViewBinding without binding any data: a toolbar, a container
 * frame, the PDFView and a progress bar under a LinearLayout root. invalidateAll and
 * executeBindings only set and clear dirtyFlags, so hasPendingBindings is true only until the
 * first pass runs.
 */
package app.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.github.barteksc.pdfviewer.PDFView;
import com.google.android.material.appbar.MaterialToolbar;

import dem2.droid.rs.erste.R;

public final class PdfViewBindingImpl extends PdfViewBinding {
    /**
     * Each id gets a fixed slot in the five-slot array from mapBindings, with the root
     * LinearLayout in slot 0; the private constructor reads the views back by these indices.
     */
    public static final SparseIntArray viewIdMap = new SparseIntArray();

    /**
     * After the constructor's invalidateAll has run, this holds only 1 while a pass is pending and
     * zero afterwards.
     */
    public long dirtyFlags = -1L;

    static {
        viewIdMap.put(R.id.toolbar, 1);
        viewIdMap.put(R.id.container, 2);
        viewIdMap.put(R.id.pdfView, 3);
        viewIdMap.put(R.id.progress, 4);
    }

    public PdfViewBindingImpl(
            View root,
            DataBindingComponent bindingComponent
    ) {

        this(
                bindingComponent,
                root,
                ViewDataBinding.mapBindings(bindingComponent, root,
                        5,
                        (ViewDataBinding.IncludedLayouts) null,
                        viewIdMap
                )
        );
    }

    // receives the views mapped once by the public constructor
    private PdfViewBindingImpl(
            DataBindingComponent bindingComponent,
            View root,
            Object[] bindings
    ) {

        // The argument order follows the superclass constructor, not slot order: container, PDF
        // view, progress bar, then toolbar.
        super(
                bindingComponent,
                root,
                (FrameLayout) bindings[2],
                (PDFView) bindings[3],
                (ProgressBar) bindings[4],
                (MaterialToolbar) bindings[1]
        );

        ((LinearLayout) bindings[0]).setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public final void executeBindings() {
        // Clearing the flag is the whole pass, since no views depend on data.
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }

        this.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object value) {
        return true;
    }
}
