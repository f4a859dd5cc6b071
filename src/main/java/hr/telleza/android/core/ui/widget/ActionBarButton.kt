/*
 * Builds a text button for an action bar from an ActionLogicWrapper. The init block styles the
 * text and loads the action's image as a drawable beside the text. A tooltip, if the action has
 * one, recolours the text. A LogicSubscriber on the wrapper's secondary logic, observed with the
 * screen as lifecycle owner, turns the button on or off. A tap passes the wrapped action to the
 * view model's action handler.
 */
package hr.telleza.android.core.ui.widget

import app.adaptive.Screen
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import dem2.droid.rs.erste.R
import androidx.core.content.res.ResourcesCompat
import hr.telleza.android.ae.core.screens.AEScreenFragment
import hr.telleza.android.core.ui.adaptive.elements.AEActionBarViewModel
import hr.telleza.services.ae.core.android.model.ActionLogicWrapper
import app.image.ImageFactoryHolder
import app.image2.ImageRequestBase
import app.logic.LogicResult
import app.logic.LogicSubscriber
import app.navigation.FunctionObserver
import app.binding.text.TextBindingAdapter
import app.action.AppUtils

class ActionBarButton(
    screen: Screen,
    private val actionWrapper: ActionLogicWrapper,
    private val viewModel: AEActionBarViewModel,
    val index: Int
) : AppCompatTextView(
    screen.requireContext(),
    null
), View.OnClickListener {


    /**
     * This is declared before the init block, so it already exists when init calls observe on it.
     * Kotlin runs property initialisers and init blocks in declaration order.
     */
    val enablingLogic = LogicSubscriber(
        screen.getAnalytics(),
        actionWrapper.logicSecondary,
        true
    )

    init {
        // The view is built in code rather than inflated, so it gets a unique id at runtime.
        id = View.generateViewId()
        // Only the left and right padding change. Top and bottom keep the values the view already
        // had.
        val horizontalPadding = AppUtils.pxFromDp(4, context)
        setPadding(horizontalPadding, paddingTop, horizontalPadding, paddingBottom)
        actionWrapper.action.label?.let { setText(it) }

        typeface = ResourcesCompat.getFont(context, R.font.font_regular)
        setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.textXS))
        setTextColor(ContextCompat.getColor(context, R.color.K1))
        ellipsize = TextUtils.TruncateAt.END
        gravity = Gravity.CENTER_VERTICAL
        includeFontPadding = false
        maxLines = 2
        compoundDrawablePadding = AppUtils.pxFromDp(8, context)
        letterSpacing = 0.03f

        // The loaded drawable goes on the left side, spaced from the text by the 8 dp
        // compoundDrawablePadding set above. A null drawable leaves that side empty.
        actionWrapper.action.image?.let {
            val factory = ImageFactoryHolder.getFactory()
            ImageRequestBase.load(
                factory.createFactory(context, it),
                { drawable: Drawable? ->
                    setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null)
                }
            )
        }

        // A tooltip overrides the text colour set above. The cast expects the screen to be an
        // AEScreenFragment and throws ClassCastException for any other Screen.
        actionWrapper.action.tooltip?.let {
            setTextColor(TextBindingAdapter.resolveColor((screen as AEScreenFragment<*, *>).factory, it))
        }

        // The subscriber delivers logic results. Null counts as disabled; a disabled button is
        // dimmed to 30% opacity.
        val onEnabledChanged: (Any?) -> Unit = { result ->
            val enabled = (result as LogicResult?)?.value
            isEnabled = enabled == true
            alpha = if (enabled == true) 1f else 0.3f
        }
        // The observer is tied to the screen, so results arrive only while that lifecycle owner is
        // active.
        enablingLogic.observe(screen, FunctionObserver(23, onEnabledChanged))


        setOnClickListener(this)
    }

    /**
     * The view argument is ignored. Each click forwards the same wrapped action.
     */
    override fun onClick(view: View?) {
        val action = actionWrapper.action
        viewModel.actionHandler.handleAction(action)
    }

}
