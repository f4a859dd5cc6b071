/*
 * Shows a group element as a rounded card whose content view is exposed as viewGroup, so the group
 * host can place children in it. The card binding is inflated when the view is constructed, so the
 * background setters, viewGroup and bind all act on the same card. bind applies the model's
 * per-corner rounding and optional elevation after the base class has bound.
 */
package hr.telleza.android.core.ui.adaptive.elements.groups

import androidx.databinding.ViewDataBinding
import android.graphics.drawable.Drawable
import android.view.ViewGroup
import app.adaptive.GroupElementHost
import app.adaptive.Screen
import app.action.dpToPx
import com.google.android.material.shape.CornerFamily
import dem2.droid.rs.erste.R
import hr.telleza.android.ae.core.elementsvm.groups.AEGroupAbstractView
import hr.telleza.services.ae.core.ui.android.model.AEGroupRounded
import elements.ElementViewModel
import hr.telleza.android.ae.core.extensions.viewModelAE
import app.ui.groups.RoundedGroup
import app.binding2.CardBinding

class AEGroupRoundedView(
	screen: Screen,
	model: AEGroupRounded,
) : AEGroupAbstractView<AEGroupRounded, RoundedGroup>(screen, model), GroupElementHost {

	override val viewModel: RoundedGroup by viewModelAE()

	override fun getBinding(): ViewDataBinding = binding

	@JvmField
	val binding = inflateBinding(R.layout.element_ae_group_rounded) as CardBinding

	override fun getElementViewModel(): ElementViewModel = viewModel

	override val viewGroup: ViewGroup
		get() = binding.content

	override fun setGroupBackground(color: Int) {
		binding.card.setCardBackgroundColor(color)
	}

	override fun setBackground(drawable: Drawable?) {
		binding.card.background = drawable
	}

	override fun bind() {
		super.bind()

		// The single radius is converted from dp to pixels once and reused for every enabled
		// corner; a disabled corner gets size 0, so it stays square.
		val cornerSize = model.cornerRadius.radius.dpToPx(screen.requireContext()).toFloat()
		// only the corners enabled in the model are rounded
		val shapeAppearanceModel = binding.card.shapeAppearanceModel
			.toBuilder()
			.setTopLeftCorner(CornerFamily.ROUNDED, if (model.cornerRadius.topLeft) cornerSize else 0f)
			.setTopRightCorner(CornerFamily.ROUNDED, if (model.cornerRadius.topRight) cornerSize else 0f)
			.setBottomLeftCorner(CornerFamily.ROUNDED, if (model.cornerRadius.bottomLeft) cornerSize else 0f)
			.setBottomRightCorner(CornerFamily.ROUNDED, if (model.cornerRadius.bottomRight) cornerSize else 0f)
			.build()

		// The builder produces a new shape model, so it must be assigned back before the card
		// changes shape.
		binding.card.shapeAppearanceModel = shapeAppearanceModel

		val elevation = model.elevation
		// With no elevation in the model, the card keeps its current elevation.
		if (elevation != null) {
			// The elevation is turned into a whole number of dp before the pixel conversion.
			binding.card.cardElevation = elevation.toInt().dpToPx(screen.requireContext()).toFloat()
		}
	}
}
