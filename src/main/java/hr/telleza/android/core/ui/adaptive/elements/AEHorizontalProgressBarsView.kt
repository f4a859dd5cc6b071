/*
 * Renders one horizontal bar per label: each bar is a TextView whose background is a segment
 * drawable filled in proportion to its value against the largest value. The binding is inflated at
 * construction, and bind() appends the bars to its container. The view model is created lazily
 * through Koin, with the screen and model as parameters. The model's values and colors lists must
 * have at least as many entries as labels, because both are read by the label's index.
 */
package hr.telleza.android.core.ui.adaptive.elements

import app.adaptive.Screen
import android.content.ComponentCallbacks
import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import app.binding2.HorizontalProgressBarsBinding
import androidx.core.graphics.ColorUtils
import dem2.droid.rs.erste.R
import ui.widget.ProgressBarSegmentDrawable
import hr.telleza.android.ae.core.elementsvm.AEAbstractView
import hr.telleza.android.ae.core.screens.AEScreenFragment
import hr.telleza.android.core.ui.extensions.getViewResources
import hr.telleza.services.ae.core.ui.android.model.AEHorizontalProgressBars
import app.support.KoinContext
import org.koin.core.parameter.parametersOf
import org.koin.android.ext.android.getKoinScope
import hr.telleza.android.core.ui.extensions.isRtl
import app.binding.chart.setStyledText
import app.adaptive.bindings.ProgressBarsVm
import kotlin.math.max

class AEHorizontalProgressBarsView(
		screen: Screen,
		model: AEHorizontalProgressBars
) : AEAbstractView<AEHorizontalProgressBars, ProgressBarsVm>(screen, model) {

	// resolved from the screen's Koin scope, or from the root scope when the screen has none
	override val viewModel: ProgressBarsVm by run {
		// Kept as a lambda so the parameters are only built when Koin actually asks for them.
		val viewModelParameters = { parametersOf(screen, model) }
		val scope = if (screen is ComponentCallbacks) {
			screen.getKoinScope()
		} else {
			val koin = KoinContext.koin ?: error("KoinApplication has not been started")
			koin.scopeRegistry.rootScope
		}
		lazy<ProgressBarsVm>(LazyThreadSafetyMode.SYNCHRONIZED) {
			scope.get(ProgressBarsVm::class, null, viewModelParameters)
		}
	}
	private val binding = inflateBinding(
			R.layout.element_ae_horizontal_progress_bars
	) as HorizontalProgressBarsBinding

	/**
	 * Falls back to 0.0 when there are no values.
	 */
	private val maxValue = model.values.maxOrNull() ?: 0.0
	private val density = getViewResources().displayMetrics.density

	override fun bind() {
		super.bind()

		// A single label wraps its text, while several labels fill the width so every bar shares
		// the same full length.
		val textSize = if (model.labels.size == 1) ViewGroup.LayoutParams.WRAP_CONTENT else ViewGroup.LayoutParams.MATCH_PARENT
		// The density is truncated before doubling, so 2.75 gives 4 px.
		val spacing = density.toInt() * 2
		model.labels.forEachIndexed { index, label ->
			val segmentBackground = ProgressBarSegmentDrawable(screen.requireContext()).apply {
				// An alpha of 38 out of 255 tints the bar at about 15% opacity; the cast requires
				// the screen to be an AEScreenFragment.
				setColor(ColorUtils.setAlphaComponent((screen as AEScreenFragment<*, *>).findIdByName(model.colors[index]), 38))
				// For values 30 and 120 the fractions are 0.25 and 1.0, while 5 of 120 is raised
				// to 0.1; a 0/0 division gives NaN, which becomes 0.0 and then 0.1.
				fraction = max((model.values[index] / maxValue).takeUnless { it.isNaN() } ?: 0.0, 0.1) // the minimum fraction is 10%
				// Redraws the drawable after its fraction changes.
				invalidateSelf()
				// Four density-independent units, converted to pixels.
				setCornerRadius(4 * density)
			}
			binding.container.addView(
					TextView(screen.requireContext()).apply {
						layoutParams = LinearLayout.LayoutParams(
								textSize,
								ViewGroup.LayoutParams.WRAP_CONTENT
						).apply {
							topMargin = spacing
							bottomMargin = spacing
							gravity = Gravity.END
						}
						setPadding(spacing, spacing * 2, spacing, spacing * 2)
						// The text sits at the end edge, which flips to the left in right-to-left
						// layouts.
						gravity = if (context.isRtl) Gravity.START else Gravity.END
						background = segmentBackground
						includeFontPadding = false
						setStyledText(label)
					}
			)
		}
	}

	override fun getBinding(): ViewDataBinding = binding
}
