package app.binding2

import android.app.Application
import android.view.LayoutInflater
import app.poi.PoiItem
import dem2.droid.rs.erste.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PoiDetailsBindingTest {

    @Test
    fun detailsSheetShowsThePointsAddressAndName() {
        val root = LayoutInflater.from(RuntimeEnvironment.getApplication()).inflate(R.layout.view_lbs_details, null)
        val binding = PoiDetailsBinding(root, null)

        binding.setViewModel(PoiItem("7", "HR", "Croatia", "", 2, 16.0, 45.8, "Ilica branch", "Ilica 1", "Zagreb", emptyList()))
        binding.executePendingBindings()

        assertEquals("Ilica 1", binding.headerText.text.toString())
        assertEquals("Ilica branch", binding.footerText.text.toString())
    }
}
