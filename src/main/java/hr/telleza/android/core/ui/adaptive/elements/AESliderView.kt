/*
 * Renders a discrete slider whose stops are indexes into the model's values, with text labels for
 * its marks below. bind places the thumb at the selected value and follows later set events the
 * same way. It then sets the range and label formatter and lays out the mark labels. Last, it runs
 * each action the view model's observable receives.
 */
package hr.telleza.android.core.ui.adaptive.elements

import android.text.Layout
import android.text.TextPaint
import android.util.TypedValue
import android.view.Gravity
import android.widget.TextView
import app.binding2.SliderBinding
import androidx.constraintlayout.widget.ConstraintLayout.LayoutParams
import androidx.constraintlayout.widget.ConstraintSet
import androidx.databinding.ViewDataBinding
import dem2.droid.rs.erste.R
import extensions.viewContext
import hr.telleza.android.ae.core.extensions.viewModelAE
import hr.telleza.android.ae.core.elementsvm.interactive.AEInteractiveValueAbstractView
import hr.telleza.android.core.ui.extensions.getViewResources
import hr.telleza.services.ae.core.ui.android.model.AESlider
import androidx.core.content.res.ResourcesCompat
import app.adaptive.Screen
import hr.telleza.services.ae.core.android.model.ActionAbstract

class AESliderView(screen: Screen, model: AESlider) : AEInteractiveValueAbstractView<AESlider, AESliderElement>(screen, model) {
    private val binding = inflateBinding(R.layout.element_ae_slider) as SliderBinding
    override val viewModel: AESliderElement by viewModelAE()
    override fun getBinding(): ViewDataBinding = binding

    override fun bind() {
        super.bind()
        (model as AESlider).let { slider ->
            slider.values.indexOfFirst {
                slider.value?.let { selectedMark ->
                    it.value == selectedMark.toInt()
                } ?: false
            }.toFloat().takeIf { value -> value != -1f }?.let { value ->
                binding.slider.value = value
            }


            // Set events move the thumb by the same value-to-index match, and an event that
            // matches no item is ignored.
            viewModel.setEvents.observeScreen(screen) { eventKeyValue ->
                val index = (model as AESlider).values.indexOfFirst {
                    eventKeyValue.value?.let { selectedMark ->
                        it.value == selectedMark.toInt()
                    } ?: false
                }

                if (index != -1) {
                    binding.slider.value = index.toFloat()
                }
            }

            binding.slider.apply {
                // A range of 0 to size minus one with step 1 makes each stop an index, so five
                // items give stops 0..4. The formatter shows that item's label, or its value when
                // the label is null.
                valueTo = slider.values.size.toFloat() - 1
                valueFrom = 0f
                stepSize = 1f
                setLabelFormatter {
                    slider.values[it.toInt()].let { item ->
                        item.label ?: "${item.value}"
                    }
                }
            }

            val constraintSet = ConstraintSet()
            val sliderMargin = getViewResources().getDimensionPixelSize(R.dimen.marginSmall)

            // This is the width in pixels of the widest mark label, measured with the regular font
            // at textXS and truncated to Int. Every label view gets this width.
            var biggest = 0
            val paint = TextPaint().apply {
                this.typeface = ResourcesCompat.getFont(viewContext, R.font.font_regular)
                this.textSize = getViewResources().getDimension(R.dimen.textXS)
            }

            slider.marks?.forEach {
                val text = it.label ?: "${it.value}"
                val measuredText = Layout.getDesiredWidth(text, paint)
                if (measuredText > biggest) {
                    biggest = measuredText.toInt()
                }
            }

            // One label per mark, as wide as the widest label, placed below the slider and chained to its neighbours
            slider.marks?.forEachIndexed { index, mark ->
                val id = index + 1
                TextView(screen.requireContext()).apply {
                    layoutParams = LayoutParams(biggest, LayoutParams.WRAP_CONTENT)
                    setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.textXS))
                    gravity = Gravity.CENTER_HORIZONTAL
                    this.id = id
                    text = mark.label ?: "${mark.value}"
                    binding.container.addView(this)
                    // The set is cloned after addView so that it holds the new view and the
                    // constraints applied so far. In ConstraintSet terms, 4 is BOTTOM, 6 START, 7
                    // END and 0 the parent.
                    constraintSet.clone(binding.container)
                    constraintSet.connect(id, 4, 0, 4)
                    when (index) {
                        0 -> {
                            constraintSet.connect(id, 6, 0, 6, sliderMargin)
                            constraintSet.applyTo(binding.container)
                        }

                        else -> {
                            // Label ids start at 1, so the previous label's id equals index. With
                            // three marks, label 1 starts at the parent start plus the margin and
                            // label 2 starts at label 1's end. Label 3 gets label 2's end linked
                            // to its start and its own end linked to the parent end.
                            val previousId = index
                            if (index > 1) {
                                constraintSet.connect(previousId, 7, id, 6)
                            }
                            if (index == slider.marks!!.size - 1) {
                                constraintSet.connect(id, 7, 0, 7, sliderMargin)
                            } else {
                                constraintSet.connect(id, 6, previousId, 7)
                            }
                            constraintSet.applyTo(binding.container)
                        }
                    }
                }
            }



            // Actions posted here, such as the chosen item's action from
            // AESliderStopTrackingCallback, are handled by the screen, and null posts are skipped.
            viewModel.observable.observeScreen(screen) {
                it?.let {
                    screen.handleAction(it as ActionAbstract)
                }
            }
        }
    }


}
