package hr.telleza.android.core.ui.deeplink

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.net.Uri
import hr.telleza.android.core.ui.lbs.LBSActivity
import hr.telleza.android.core.ui.prelogin.StartActivity
import hr.telleza.android.ui.erste.prelogin.activation.ErsteDeepLinkProxyActivity
import hr.telleza.services.ae.core.android.model.KeyValuePair
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Links are routed by the manifest's filters to the deep-link screen, which hands each on. */
@RunWith(RobolectricTestRunner::class)
class DeepLinkTest {

    private val app = RuntimeEnvironment.getApplication()

    // Opens the link as a browser does: the activity is the one the manifest resolves it to.
    private fun open(link: String): Activity {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(link)).addCategory(Intent.CATEGORY_BROWSABLE).setPackage(app.packageName)
        val name = app.packageManager.resolveActivity(intent, 0)!!.activityInfo.name
        intent.component = ComponentName(app, name)
        return Robolectric.buildActivity(Class.forName(name).asSubclass(Activity::class.java), intent).setup().get()
    }

    @Test
    fun staticLinkOpensTheLocatorAndActionLinkWaitsForLogin() {
        val https = Intent(Intent.ACTION_VIEW, Uri.parse("https://pilot.bank.example/offers")).setPackage(app.packageName)
        assertEquals(ErsteDeepLinkProxyActivity::class.java.name, app.packageManager.resolveActivity(https, 0)!!.activityInfo.name)

        val proxy = open("dem2.droid.rs.erste://static/static%2Flbs?country=RS")
        val lbs = shadowOf(proxy).nextStartedActivity
        assertEquals(LBSActivity::class.java.name, lbs.component!!.className)
        val pair = lbs.getParcelableArrayListExtra<KeyValuePair>("EXTRA_DATA")!!.single()
        assertEquals("country" to "RS", pair.key to pair.value)
        assertTrue(proxy.isFinishing)

        val login = shadowOf(open("dem2.droid.rs.erste://action/payments%2Fform/public?payments%2Fto=HR12")).nextStartedActivity
        assertEquals(app.packageName + ".action.LOGIN", login.action)
        val deepLink = login.getParcelableExtra<DeepLink>("deepLinkUri")!!
        assertEquals(listOf("action", "payments/form", "public"), listOf(deepLink.command, deepLink.tag, deepLink.auth))
        assertEquals("payments/to" to "HR12", deepLink.data.single().let { it.key to it.value })
    }

    @Test
    fun linkWithoutATagGoesToTheStartScreen() {
        val proxy = open("dem2.droid.rs.erste://action")
        assertEquals(StartActivity::class.java.name, shadowOf(proxy).nextStartedActivity.component!!.className)
        assertTrue(proxy.isFinishing)
    }
}
