package app.binding2

import android.app.Application
import android.view.LayoutInflater
import app.binding.card.ModalPullUpViewModel
import dem2.droid.rs.erste.R
import hr.telleza.services.ae.core.android.model.StyledString
import hr.telleza.services.ae.core.ui.android.model.AEScreenModalPullUp
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ScreenModalBindingTest {

    @Test
    fun pullUpLayoutShowsTheModalTitleAndHoldsHeaderAndBodyPanels() {
        val inflater = LayoutInflater.from(RuntimeEnvironment.getApplication())
        // Built as the app's binder mapper builds it for this layout's tag.
        val binding = ScreenModalBinding(inflater.inflate(R.layout.fragment_adaptive_screen_modal_pull_up_vm, null), null)
        val screen = AEScreenModalPullUp().apply { modalTitle = StyledString("Confirm payment") }

        binding.setViewModel(ModalPullUpViewModel(screen))
        binding.executePendingBindings()

        assertEquals("Confirm payment", binding.titleView.text.toString())
        assertEquals(R.id.pinnedHeader, binding.firstPanel.id)
        assertEquals(R.id.scrollContainer, binding.secondPanel.id)
    }
}
