package hr.telleza.android.core.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.LinearLayout
import app.image.ImageFactoryHolder
import hr.telleza.services.ae.core.ui.android.model.AEHorizontalProgressStep
import provider.AdaptiveElementsProvider

/**
 * A row of equally wide steps, one per model step: the step's icon on the step's colour.
 */
class HorizontalProgressStepperView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    init {
        orientation = HORIZONTAL
    }

    /**
     * Replaces the shown steps; colour names are resolved through the provider's colour store.
     */
    fun bind(provider: AdaptiveElementsProvider, steps: List<AEHorizontalProgressStep>) {
        removeAllViews()
        for (step in steps) {
            val stepView = ImageView(context)
            stepView.setBackgroundColor(provider.primaryStore.resolveColor(step.color))
            ImageFactoryHolder.getFactory().createFactory(context, step.icon).into(stepView, null)
            addView(stepView, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        }
    }
}
