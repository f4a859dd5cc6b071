/*
 * Shows a PDF document passed in as an intent extra and lets the user share it. setupViews reads
 * the action's file and streams it through PdfFileLoader, built with the injected OkHttp client,
 * into the binding's PDF view. The view's load callback sets the shareable flag, which the share
 * menu item checks before acting. A load error closes the activity. onDestroy clears the document
 * cache directory in the background.
 */
package hr.telleza.android.core.ui.pdf

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModel
import app.binding.card.CacheDirs
import app.binding2.PdfViewBinding
import app.fragment.args.ExtraProperty
import app.ui.BaseLockActivity
import dem2.droid.rs.erste.R
import hr.telleza.android.ae.core.utils.FileShareHelper
import hr.telleza.services.ae.core.android.model.FileInfo
import hr.telleza.services.ae.core.ui.android.model.ActionViewDocument
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import com.github.barteksc.pdfviewer.listener.OnErrorListener
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener
import okhttp3.OkHttpClient
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import pdf.BiometricViewModel
import pdf.PdfFileLoader
import ui.widget.DialogClickHandler
import androidx.core.content.ContextCompat
import java.io.File

class PDFViewerActivity : BaseLockActivity(), OnLoadCompleteListener, OnErrorListener {

    companion object {
        // Deletes a file or a whole directory tree; stops at the first entry that cannot be deleted.
        fun deleteRecursive(fileOrDirectory: File?): Boolean {
            // A null argument skips the walk and yields false at the return below. If list()
            // returns null, for example on an I/O error, the directory is treated as empty.
            if (fileOrDirectory != null && fileOrDirectory.isDirectory)
                for (child in fileOrDirectory.list() ?: emptyArray()) {
                    if (!deleteRecursive(File(fileOrDirectory, child)))
                        return false
                }
            return fileOrDirectory?.delete() ?: false
        }
    }

    /**
     * If the action carries no file, setupViews loads nothing, so shareable stays false and the
     * share item does nothing.
     */
    val action: ActionViewDocument by ExtraProperty(0)
    var file: FileInfo? = null
    var shareable: Boolean = false
    fun getViewModel(): ViewModel {
        return biometricViewModel
    }
    private val biometricViewModel by viewModel<BiometricViewModel>()
    private val okHttpClient: OkHttpClient by inject()

    override val layoutId: Int = R.layout.activity_pdf_viewer
    override fun setupViews(savedInstanceState: Bundle?) {
        file = action.file
        // The cast assumes the layout inflates to PdfViewBinding; any other binding type throws
        // ClassCastException here.
        setSupportActionBar((binding as PdfViewBinding).toolbar)
        supportActionBar?.let {
            it.title = action.documentTitle
            it.setDisplayHomeAsUpEnabled(true)
        }

        file?.let { n ->
            val v = (binding as PdfViewBinding).pdfView
            // The loader gets the shared client and the file info, and supplies the document bytes
            // that the PDF view renders.
            val bindingModule = PdfFileLoader(okHttpClient, n)
            // Loading reports back to this activity: loadComplete on success and onError on
            // failure.
            v.fromSource(bindingModule)
                .enableAnnotationRendering(true)
                .onLoad(this)
                .onError(this)
                .defaultPage(0)
                .load()
        }
    }

    // Sharing is offered once the document has loaded.
    override fun loadComplete(nbPages: Int) {
        shareable = true
    }

    // A document that cannot be downloaded or opened closes the viewer.
    override fun onError(t: Throwable?) {
        finish()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Item id 12 must match the branch in onOptionsItemSelected; a different id would leave
        // the button without effect.
        menu.add(0, 12, 0, this.getString(R.string.common__btn_share))
            .also { item ->
                item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
                item.icon = ContextCompat.getDrawable(this, R.drawable.ic_share)
            }
        return super.onCreateOptionsMenu(menu)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The cache directory is deleted on the IO dispatcher so the disk work stays off the main
        // thread; the activity's own scope is cancelled by now, so this runs in the global one.
        GlobalScope.launch {
            withContext(Dispatchers.IO) {
                deleteRecursive(CacheDirs.getDocumentCacheDir(this@PDFViewerActivity, false))
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            12 -> {
                // A tap before loading finishes is ignored, though the call still reaches the base
                // class below.
                if (shareable) {
                    // With an empty subtitle the file is shared at once. Otherwise the subtitle is
                    // shown first in a dialog that cannot be dismissed by tapping outside, and the
                    // back button only closes it.
                    if (action.subtitle.isNullOrEmpty())
                        FileShareHelper.share(this, file)
                    else
                        AlertDialog.Builder(this)
                            .setTitle(R.string.common__title_info)
                            .setMessage(action.subtitle)
                            .setPositiveButton(
                                R.string.common__btn_ok,
                                DialogClickHandler(this, 2)
                            )
                            .setNegativeButton(R.string.common__btn_back, null)
                            .setCancelable(false)
                            .create()
                            .show()
                }
            }
        }
        // The share item also reaches the base handler, as do home-up and every other item.
        return super.onOptionsItemSelected(item)
    }

}
