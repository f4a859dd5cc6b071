package hr.telleza.android.core.ui.widget.adaptive

import android.app.Application
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import ui.segment.EndReachedListener

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ObservableWebViewTest {

    // A page too short to scroll reports its end as soon as it is loaded, and only then.
    @Test
    fun loadedShortPageReportsEndReached() {
        val webView = ObservableWebView(RuntimeEnvironment.getApplication())
        var reached = 0
        webView.onWebViewEndReachedListener = object : EndReachedListener {
            override fun submitAction() { reached++ }
        }
        webView.pageLoaded = false
        assertEquals(0, reached)
        webView.pageLoaded = true
        assertEquals(1, reached)
    }
}
