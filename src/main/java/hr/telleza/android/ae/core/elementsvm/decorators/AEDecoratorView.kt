/*
 * Wraps a child element view, built through AppHooks from model.child, and presents it as one
 * element whose state queries go to AEDecoratorViewModel, which forwards them to the child's view
 * model. bind must run before any of those queries, because it hands the view model its lateinit
 * provider for the child's view model. After that, bind loads an optional background image onto
 * the child and adjusts this view's margins, LinearLayout weight and gravity from the model's
 * endFrame, scale and priority.
 */
package hr.telleza.android.ae.core.elementsvm.decorators

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.ViewDataBinding
import app.action.AppUtils
import app.adaptive.Screen
import app.image.ImageFactoryHolder
import app.logic.LogicResult
import app.util.HashUtils
import hr.telleza.android.ae.core.elementsvm.AEAbstractView
import hr.telleza.android.ae.core.extensions.viewModelAE
import hr.telleza.android.ae.core.screens.AEScreenFragment
import hr.telleza.services.ae.core.android.model.AEDecorator
import hr.telleza.services.ae.core.android.model.AdaptiveElement
import elements.ElementViewModel
import elements.ValidatableItem
import app.hooks.AppHooks
import listeners.KeyedValueListener

open class AEDecoratorView<MODEL : AEDecorator, VIEW_MODEL : AEDecoratorViewModel>(
    screen: Screen,
    model: MODEL
) : AEAbstractView<MODEL, AEDecoratorViewModel>(screen, model), ValidatableItem,
    KeyedValueListener {

    final override val viewModel: AEDecoratorViewModel by viewModelAE()

    /**
     * Built at construction; the cast makes construction throw a ClassCastException when the
     * screen is not an AEScreenFragment.
     */
    val child = run {
        (screen as AEScreenFragment<*, *>).factory
        AppHooks.sharedInstance.createElementView(
            screen,
            model.child,
            null
        )
    }

    final override fun isVisible() = viewModel.isVisible()

    /**
     * Evaluated on each call, so the view model reads the child's view model at query time rather
     * than keeping a copy.
     */
    private val viewModelProviderFunction: () -> Any? = {
        child.getElementViewModel()
    }

    /**
     * The decorator hands out the child's binding, read once at construction.
     */
    private val binding: ViewDataBinding = child.getBinding()

    final override var parentCallback: (String, LogicResult) -> Unit = { _, _ -> }

    final override fun bindViewModel() {
        viewModel.onLoad()
    }

    final override fun getElementViewModel(): ElementViewModel = viewModel

    final override val key: String
        get() = viewModel.key

    final override fun update(forceUpdate: Boolean, keys: Array<String>?) {
        viewModel.update(forceUpdate, keys)
    }

    /**
     * Forwards only when the child itself handles keyed values; otherwise returns false without
     * touching anything.
     */
    final override fun replaceByKey(key: String, value: List<AdaptiveElement>?): Boolean {
        if (child is KeyedValueListener) {
            return (child as KeyedValueListener).replaceByKey(key, value)
        }
        return false
    }

    override fun bind() {
        super.bind()

        child.bind()

        // Must be assigned before the view model's key, visibility, readiness or validation
        // members run, since each of them calls this provider.
        viewModel.decoratedViewModelProvider = viewModelProviderFunction

        // The image is loaded for the child's view, and its drawable is set as the child's
        // background inside the load callback.
        model.imageInfo?.let { imageInfo ->
            ImageFactoryHolder.getSharedInstance().createFactory(
                view.context,
                imageInfo
            ).loadImage(child.view) { result -> child.setBackground(result.drawable) }
        }

        val view: View = view
        val paddingStart = view.paddingLeft
        val paddingTop = view.paddingTop
        val paddingEnd = view.paddingRight
        val paddingBottom = view.paddingBottom

        HashUtils.applyFrame(model.startFrame, view)



        // endFrame values are dp converted to pixels and added to the margins already present, so
        // each bind adds them again; e.g. left 8 at density 2 adds 16 to a marginStart of 4,
        // giving 20. Params of any class other than these four are left as they are.
        model.endFrame?.let { frame ->
            view.layoutParams.let { layoutParams: ViewGroup.LayoutParams? ->
                (if (layoutParams is FrameLayout.LayoutParams) {
                    view.layoutParams as FrameLayout.LayoutParams
                } else if (layoutParams is LinearLayout.LayoutParams) {
                    view.layoutParams as LinearLayout.LayoutParams
                } else if (layoutParams is RelativeLayout.LayoutParams) {
                    view.layoutParams as RelativeLayout.LayoutParams
                } else if (layoutParams is ConstraintLayout.LayoutParams) {
                    view.layoutParams as ConstraintLayout.LayoutParams
                } else {
                    null
                })?.let {
                    it.marginStart = AppUtils.dpToPx(
                        frame.left,
                        view.context
                    ) + it.marginStart
                    it.topMargin = AppUtils.dpToPx(
                        frame.top,
                        view.context
                    ) + it.topMargin
                    it.marginEnd = AppUtils.dpToPx(
                        frame.right,
                        view.context
                    ) + it.marginEnd
                    it.bottomMargin = AppUtils.dpToPx(
                        frame.bottom,
                        view.context
                    ) + it.bottomMargin
                    view.layoutParams = it
                }

            }

        }

        // scale becomes a LinearLayout weight with zero width, so in a horizontal LinearLayout the
        // view takes its share of the spare width: weight 1 beside a sibling of weight 3 gets a
        // quarter. Other params are rebuilt as LinearLayout params from their width and height;
        // with no params, the parent's own params are copied as the base.
        model.scale?.let {

            val scalePercentage: Float = it.toFloat()
            val childLayoutparams: LinearLayout.LayoutParams =
                if (view.layoutParams != null) {
                    if (view.layoutParams is LinearLayout.LayoutParams)
                        view.layoutParams as LinearLayout.LayoutParams
                    else LinearLayout.LayoutParams(view.layoutParams)
                } else {
                    val parentLayout: ViewGroup = view.parent as ViewGroup
                    if (parentLayout.layoutParams is LinearLayout.LayoutParams)
                        LinearLayout.LayoutParams(parentLayout.layoutParams as LinearLayout.LayoutParams)
                    else LinearLayout.LayoutParams(parentLayout.layoutParams)
                }

            childLayoutparams.width = 0
            childLayoutparams.weight = scalePercentage

            view.layoutParams = childLayoutparams

        }

        // priority -1, 0 and 1 map to start, centre and end; any other value leaves gravity
        // unchanged.
        val gravityScale: Int? = when (model.priority) {
            -1 -> Gravity.START
            0 -> Gravity.CENTER
            1 -> Gravity.END
            else -> null
        }

        // Gravity is set only on LinearLayout or FrameLayout params, modifying them in place;
        // other params are skipped.
        gravityScale?.let { gravity ->
            view.layoutParams?.let { layoutParams: ViewGroup.LayoutParams ->
                if (layoutParams is LinearLayout.LayoutParams) {
                    (view.layoutParams as LinearLayout.LayoutParams).gravity = gravity
                } else if (layoutParams is FrameLayout.LayoutParams) {
                    (view.layoutParams as FrameLayout.LayoutParams).gravity = gravity
                }
            }
        }

    }


    final override fun onDestroy() {
        child.onDestroy()
    }

    final override fun isReady(): Boolean {
        return viewModel.isReady()
    }

    /**
     * Validation and state sending go through the view model, which passes them on to the child's
     * view model.
     */
    final override fun isValid(): Boolean = viewModel.isValid()

    final override fun isValidated(): Boolean = viewModel.isValidated()

    final override fun sendState(send: Boolean, dataToParse: Array<String>?) = viewModel.sendState(send, dataToParse)

    final override fun getBinding(): ViewDataBinding = binding

}
