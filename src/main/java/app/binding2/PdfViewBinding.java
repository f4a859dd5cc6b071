/*
 * Base binding for a PDF viewer screen: a container, the PDFView that renders the document, a
 * progress bar and a toolbar. It has no variables and passes zero observable fields to the
 * superclass, so it only gives typed access to these views.
 */
package app.binding2;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.databinding.ViewDataBinding;

import com.github.barteksc.pdfviewer.PDFView;
import com.google.android.material.appbar.MaterialToolbar;

public abstract class PdfViewBinding extends ViewDataBinding {

	public final FrameLayout container;
	public final PDFView pdfView;
	public final ProgressBar progressBar;
	public final MaterialToolbar toolbar;

	public PdfViewBinding(Object bindingComponent, View root
			, FrameLayout container
			, PDFView pdfView
			, ProgressBar progressBar
			, MaterialToolbar toolbar
	) {
		super(bindingComponent, root, 0);
		this.container = container;
		this.pdfView = pdfView;
		this.progressBar = progressBar;
		this.toolbar = toolbar;
	}
}
