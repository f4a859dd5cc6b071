/*
 * Hosts adaptive screens as fragments and routes the actions those screens raise. handleAction
 * sends static navigation tags to dedicated activities, to barcode scanner commands or to the
 * in-app review flow, and passes every other action type to the injected ActionExecutor.
 * addScreenFragment puts each screen on the back stack under a unique tag and records that tag in
 * fragmentTagsMap under its base tag. The back key and onError both ask the top screen first and
 * fall back to the default handling. The inactivity timer is created in onCreate and reset on each
 * user interaction, so onCreate must run before any interaction arrives.
 */
package hr.telleza.android.core.ui.adaptive.screens

import app.adaptive.ScreenManagerActivity
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import com.beltetra.mobile.android.api.BelteTra
import android.view.KeyEvent
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import appaccess.AppAccess
import com.google.android.gms.tasks.Task
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory
import dem2.droid.rs.erste.R
import app.errors.ErrorListener
import hr.telleza.android.ae.core.actions.ActionExecutor
import hr.telleza.android.ae.core.screens.AEScreenFragment
import hr.telleza.android.core.ui.CoreUiApplication
import hr.telleza.android.core.ui.lbs.LBSActivity
import hr.telleza.android.core.ui.lock.TimeoutReceiver
import hr.telleza.android.core.ui.mtoken.TokenActivity
import hr.telleza.android.core.ui.utils.ErrorHandler
import hr.telleza.android.core.ui.virtualbranch.audio.AudioChatActivity
import hr.telleza.android.core.ui.virtualbranch.text.TextChatActivity
import hr.telleza.android.core.ui.virtualbranch.video.VideoChatActivity
import hr.telleza.android.evneren.FatIntent
import hr.telleza.android.kommons.remoting.protocol.IClient
import hr.telleza.services.ae.core.android.model.AEScreenManager
import hr.telleza.services.ae.core.android.model.ActionAbstract
import hr.telleza.services.ae.core.android.model.ActionNavigate
import hr.telleza.services.ae.core.android.model.ActionNavigateStatic
import hr.telleza.services.ae.core.android.model.KeyValuePair
import app.lbs.LbsViewModel
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import screenmodel.ScreenManagerViewModel

class AECoreUIScreenManagerActivity : ScreenManagerActivity(), ErrorListener {

  // VIEW MODELS
  private val screenManagerViewModel: ScreenManagerViewModel by viewModel()
  /**
   * Resolved lazily through Koin, so the executor is first created when an action other than
   * ActionNavigateStatic arrives.
   */
  private val actionHandler: Lazy<ActionExecutor> =
      inject()
  private val locationProvider: Lazy<LbsViewModel> =
      inject()
  private val errorHandler: Lazy<ErrorHandler> =
      inject()

  companion object {
    const val NONE: Int = 0

    // The screen manager and the calling action go in the extras the activity reads by property
    // name.
    fun newIntent(context: Context, screenManager: AEScreenManager, callingAction: ActionNavigate?): Intent =
      FatIntent(context, AECoreUIScreenManagerActivity::class.java)
        .putExtra("screenManager", screenManager)
        .putExtra("callingAction", callingAction)
  }

  // INFOS
  private val appState: Lazy<CoreUiApplication> = lazy { AppAccess.getApplication(this) }


  // VARIABLES
  var uiReady: Boolean = true
  // Counts the screens added, so each back stack entry gets its own name.
  private var fragmentCounter: Int = 0
  private lateinit var timeoutReceiver: TimeoutReceiver

  /**
   * When uiReady is true, the soft keyboard is hidden from the focused view on the UI thread, and
   * the action is then dispatched by typeName. A static tag that matches no branch below does
   * nothing.
   */
  override fun handleAction(action: ActionAbstract) {
    if (uiReady) {
      runOnUiThread {
        currentFocus?.let { view ->
          (getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
            .hideSoftInputFromWindow(view.windowToken, 0)
        }
      }
    }
    when (action.typeName) {
      "ActionNavigateStatic" -> {
        // The cast depends on typeName being "ActionNavigateStatic" only for ActionNavigateStatic
        // instances.
        when ((action as ActionNavigateStatic).tag) {
          "static/token" -> {
            this.startActivity(FatIntent(this, TokenActivity::class.java))
          }
          "live/video/chat" -> {
            // Each of the three chat activities receives the action's parameters under the same
            // "EXTRA_DATA" key.
            val bundle = bundleOf(
              "EXTRA_DATA" to (action as ActionNavigateStatic).parameters
            )
            val intent: Intent = FatIntent(this, VideoChatActivity::class.java)
            intent.putExtras(bundle)
            this.startActivity(intent)
          }
          "live/audio/chat" -> {
            val bundle = bundleOf(
              "EXTRA_DATA" to (action as ActionNavigateStatic).parameters
            )
            val intent: Intent = FatIntent(this, AudioChatActivity::class.java)
            intent.putExtras(bundle)
            this.startActivity(intent)
          }
          "live/text/chat" -> {
            val bundle = bundleOf(
              "EXTRA_DATA" to (action as ActionNavigateStatic).parameters
            )
            val intent: Intent = FatIntent(this, TextChatActivity::class.java)
            intent.putExtras(bundle)
            this.startActivity(intent)
          }
          "static/lbs" -> {
            this.startActivity(FatIntent(this, LBSActivity::class.java))
          }
          "barcode/loadFromGallery" -> {
            // Gallery loading and the continue command only take effect when the top screen is the
            // barcode scanner fragment; on any other screen they are ignored.
            val currentFragment: Fragment? = findTopScreen()
            if (currentFragment is AEScreenBarcodeScannerFragment) {
              currentFragment.loadFromGallery()
            }
          }
          "barcode/continueScan" -> {
            val currentFragment: Fragment? = findTopScreen()
            if (currentFragment is AEScreenBarcodeScannerFragment) {
              currentFragment.continueScan()
            }
          }
          "static/appRating" -> {

            // The review info must be requested before the flow can be launched. The launch
            // happens only after that request succeeds, and a failed request is dropped without
            // any message.
            val manager: ReviewManager = ReviewManagerFactory.create(applicationContext ?: this)
            val requestFlow: Task<ReviewInfo> = manager.requestReviewFlow()
            requestFlow.addOnCompleteListener{ task: Task<ReviewInfo> ->
              if (task.isSuccessful) {
                val reviewInfo: ReviewInfo = task.result
                val flow: Task<Void> = manager.launchReviewFlow(this, reviewInfo)
                flow.addOnCompleteListener{
                  // The flow has finished. The API does not indicate whether the user
                  // reviewed or not, or even whether the review dialog was shown. Thus, no
                  // matter the result, we continue our app flow.
                }
              }
            }


          }
        }
      }
      else -> {
        // Every non-static action goes to the executor, with this activity passed as both of the
        // first two arguments.
        actionHandler.value.handleAdaptiveAction(this, this, action)
      }

    }
  }

  override fun addScreenFragment(screenFragment: AEScreenBaseFragment<*, *>, tag: String) {
    val fragmentManager = supportFragmentManager
    val transaction = fragmentManager.beginTransaction()

    val steringBuilder = StringBuilder(tag)
    // The tag is made unique by appending the counter and a fixed suffix. For example, tag "home"
    // with the counter at 3 becomes "home3" plus the suffix, and the post-increment leaves the
    // counter at 4 for the next screen.
    val tagWithRequest = steringBuilder.append(fragmentCounter++).append("p6Pe!#").toString()

    // Only one pair per base tag is kept. An earlier entry for the same tag is removed before the
    // new pair is added, so the map always points at the newest instance of that screen.
    val dupKVisMatchedKV = fragmentTagsMap.firstOrNull { t -> t.key == tag }
    if (dupKVisMatchedKV != null) {
      fragmentTagsMap.remove(dupKVisMatchedKV)
    }

    fragmentTagsMap.add(KeyValuePair(tag, tagWithRequest))
    // The fraud SDK is told of each screen shown (it is not running before the app's start or after a logout).
    runCatching { BelteTra.screen(tag) }

    // Overlay screens (those shown as a dialog) are added with container id 0, so they are not
    // placed into any view container.
    if (screenFragment.shouldShowDialog()) {
      transaction.add(NONE, screenFragment, tagWithRequest)
    } else {
      transaction.add(R.id.content, screenFragment, tagWithRequest)
    }
    // The back stack entry gets the same name as the fragment tag, and onKeyDown depends on this
    // to find the top fragment.
    transaction.addToBackStack(tagWithRequest)
    transaction.commit()
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // The receiver starts with the current token state, and it must exist before onUserInteraction
    // runs because the field is lateinit.
    timeoutReceiver = TimeoutReceiver(this, appState.value.isTokenActive());

    // The launch intent goes through the same path as intents delivered later, so the extras from
    // newIntent are read in one place.
    onNewIntent(intent)

    // Each location update is copied onto the application's lastLocation.
    locationProvider.value.observe(this) { location ->
      AppAccess.getApplication(this).lastLocation = location
    }
    if(!resources.getBoolean(R.bool.allow_screen_capture)) {
      // FLAG_SECURE blocks screenshots and recording of this window unless the resource allows
      // screen capture.
      window.setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE)
    }
  }

  override fun attachBaseContext(newBase: Context) {
    super.attachBaseContext(newBase)
    // This copies the base configuration with fontScale fixed at 1.0, so the system font size
    // setting does not scale text in this activity.
    val configuration = Configuration(newBase.resources.configuration)
    configuration.fontScale = 1.0f
    applyOverrideConfiguration(configuration)
  }

  override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {

    if (keyCode == KeyEvent.KEYCODE_BACK) {
      val fragmentManager: FragmentManager = supportFragmentManager
      // The top screen is the fragment tagged with the name of the last back stack entry.
      val topFragment: Fragment? = if (fragmentManager.backStackEntryCount > 0) {
        fragmentManager.findFragmentByTag(
          fragmentManager.getBackStackEntryAt(fragmentManager.backStackEntryCount - 1).name
        )
      } else {
        null
      }
      // When the top screen's performDefaultAction returns true, the back press is consumed. When
      // it returns false, or the back stack is empty, the default key handling runs.
      if (topFragment != null && topFragment is AEScreenBaseFragment<*, *>) {
        if (topFragment.performDefaultAction())
          return true
      }

    }
    return super.onKeyDown(keyCode, event)
  }

  override fun onUserInteraction() {
    super.onUserInteraction()
    // The user interacted with the app, so reset/start the inactivity timer.
    timeoutReceiver.resetInactivityTimer();
  }

  /**
   * The top screen gets the error first, and the shared handler is used when that screen
   * returns false or no screen is on top.
   */
  override fun onError(exception: IClient.SMAPClientException) {
    val fragment: AEScreenFragment<*, *>? = findTopScreen()
    // With no top screen, the safe call gives null, and null != true still sends the error to the
    // shared handler.
    if (fragment?.handleError(exception) != true) {
      errorHandler.value.handleError(this, exception, null)
    }
  }
}
