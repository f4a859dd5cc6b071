package net.cytenix.googlemapsclustering.maps

import android.app.Application
import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentActivity
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MapFragmentFallbackTest {
    class F : MapFragment(), MapKit.OnMapReadyCallback {
        var ready: MapClient? = null
        override fun onViewCreated(view: View, savedInstanceState: Bundle?) { super.onViewCreated(view, savedInstanceState); getMapAsync(this) }
        override fun onMapReady(map: MapClient) { ready = map }
    }
    @Test
    fun withoutPlayServicesThePlainMapIsReady() {
        val a = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val f = F()
        a.supportFragmentManager.beginTransaction().add(android.R.id.content, f).commitNow()
        assertTrue(f.ready is PlainMapClient)
    }
}
