package app.binding.text

import android.app.Application
import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatButton
import app.color.ColorResolver
import dem2.droid.rs.erste.R
import hr.telleza.services.ae.core.ui.android.model.ButtonStyleConfiguration
import hr.telleza.services.ae.core.ui.android.model.LinkButtonStyle
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import provider.AdaptiveElementsProvider

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ButtonStyleAdapterTest {

    // Koin may still hold the modules an earlier test's application started in this sandbox.
    @Before
    fun clear() = stopKoin()

    @After
    fun stop() = stopKoin()

    @Test
    fun linkStyleColoursTheButtonByStateAndFillsTheWidth() {
        val context = RuntimeEnvironment.getApplication()
        val colors = ColorResolver(context)
        startKoin {
            modules(module {
                single<AdaptiveElementsProvider> {
                    object : AdaptiveElementsProvider {
                        override val primaryStore = colors
                        override fun executeActionAsync(clientProvider: hr.telleza.android.kommons.remoting.protocol.ClientProvider, action: hr.telleza.services.ae.core.android.model.ActionRequest, requestData: List<hr.telleza.services.ae.core.android.model.KeyValuePair>) = throw UnsupportedOperationException()
                    }
                }
            })
        }
        val button = LayoutInflater.from(context).inflate(R.layout.element_ae_button_vm, FrameLayout(context), false) as AppCompatButton
        val style = LinkButtonStyle().apply {
            size = 10
            enabledStyle = ButtonStyleConfiguration().apply { textColor = "#00FF00"; backgroundColor = "#0000FF" }
            disabledStyle = ButtonStyleConfiguration().apply { textColor = "K1" }
        }

        TextBindingAdapter.setButtonStyle(button, style)

        assertEquals(Color.GREEN, button.currentTextColor)
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, button.layoutParams.width)
        button.isEnabled = false
        assertEquals(context.getColor(R.color.K1), button.currentTextColor)
    }
}
