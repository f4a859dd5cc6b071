/*
 * Styles an AppCompatButton from a ConfigurableButtonStyle. applyStateColors turns the pressed,
 * enabled and disabled state settings into a StateListDrawable background and a matching
 * ColorStateList for the text. It resolves colors through the AdaptiveElementsProvider taken from
 * the Koin root scope. applyLayout picks a text style by link size or corner radius, sets the
 * width and writes the layout params back. createBackground builds the drawable for one state, and
 * applyTextStyle copies padding, height, font, elevation and text size from a style resource.
 */
package ui.widget

import app.binding.text.TextBindingAdapter
import android.content.res.ColorStateList
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable
import android.util.TypedValue
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatButton
import app.binding.StyleableAttrs
import dem2.droid.rs.erste.R
import app.support.KoinContext
import provider.AdaptiveElementsProvider
import androidx.core.content.res.ResourcesCompat
import hr.telleza.services.ae.core.ui.android.model.ButtonStyleConfiguration
import hr.telleza.services.ae.core.ui.android.model.ConfigurableButtonStyle
import hr.telleza.services.ae.core.ui.android.model.LinkButtonStyle
import hr.telleza.services.ae.core.ui.android.model.RoundedButtonStyle
import java.util.LinkedList

abstract class ButtonStyler {
    companion object {
        fun applyStateColors(button: AppCompatButton, buttonStyle: ConfigurableButtonStyle) {
            // StateListDrawable and ColorStateList both use the first entry whose states match. So
            // pressed is added before enabled, or a pressed, enabled button would show the enabled
            // look.
            val stateList = StateListDrawable()
            // textColorStates and textColors are parallel lists: every add to one is paired with
            // an add to the other, so state i goes with color i.
            val textColorStates = LinkedList<IntArray>()
            val textColors = LinkedList<Int>()
            val provider = KoinContext.get().scopeRegistry.rootScope
                .get<AdaptiveElementsProvider>()
            buttonStyle.apply {
                // pressedStyle and disabledStyle are skipped when null, while enabledStyle has no
                // null check, so the enabled entry is always added.
                pressedStyle?.apply {
                    stateList.addState(
                        intArrayOf(android.R.attr.state_pressed),
                        button.createBackground(provider, buttonStyle, this)
                    )
                    textColorStates.add(intArrayOf(android.R.attr.state_pressed))
                    textColors.add(TextBindingAdapter.resolveColor(provider, textColor))
                }
                enabledStyle.apply {
                    stateList.addState(
                        intArrayOf(android.R.attr.state_enabled),
                        button.createBackground(provider, buttonStyle, this)
                    )
                    textColorStates.add(intArrayOf(android.R.attr.state_enabled))
                    textColors.add(TextBindingAdapter.resolveColor(provider, textColor))
                }
                disabledStyle?.apply {
                    // The negated attribute matches a button whose enabled state is false.
                    stateList.addState(
                        intArrayOf(-android.R.attr.state_enabled),
                        button.createBackground(provider, buttonStyle, this)
                    )
                    textColorStates.add(intArrayOf(-android.R.attr.state_enabled))
                    textColors.add(TextBindingAdapter.resolveColor(provider, textColor))
                }
            }

            button.setTextColor(ColorStateList(textColorStates.toTypedArray(), textColors.toIntArray()))
            button.background = stateList
        }

        fun applyLayout(button: AppCompatButton, style: ConfigurableButtonStyle) {
            val layout = button.layoutParams
            // The branch is chosen by the type name string. Any other type changes nothing, and
            // values other than 10, 20 or 30 apply no text style. Example: a LinkButtonStyle of
            // size 20 gets Link_Medium, while size 15 keeps its current text style.
            when (style.getTypeName()) {
                "LinkButtonStyle" -> {
                    when ((style as LinkButtonStyle).size) {
                        10 -> button.applyTextStyle(R.style.ConfigurableButton_Link_Small)
                        20 -> button.applyTextStyle(R.style.ConfigurableButton_Link_Medium)
                        30 -> button.applyTextStyle(R.style.ConfigurableButton_Link_Large)
                    }
                    layout.width = ViewGroup.LayoutParams.MATCH_PARENT
                }

                "RoundedButtonStyle" -> {
                    when ((style as RoundedButtonStyle).cornerRadius) {
                        10 -> button.applyTextStyle(R.style.ConfigurableButton_Rounded_Small)
                        20 -> button.applyTextStyle(R.style.ConfigurableButton_Rounded_Medium)
                        30 -> button.applyTextStyle(R.style.ConfigurableButton_Rounded_Large)
                    }
                    // Rounded buttons wrap their text, and the others stretch to the parent.
                    layout.width =
                        if (style.rounded) ViewGroup.LayoutParams.WRAP_CONTENT else ViewGroup.LayoutParams.MATCH_PARENT
                    style.fillColor?.let { button.elevation = it.toInt().toFloat() }
                }
            }
            // Reassigning layoutParams makes the view lay out again with the new width. Changing
            // the object in place would not.
            button.layoutParams = layout
        }

        /**
         * Returns null when this state has neither borderColor nor backgroundColor. Otherwise it
         * returns one rectangle with an optional stroke, an optional fill and, for rounded styles,
         * corners.
         */
        private fun AppCompatButton.createBackground(
            provider: AdaptiveElementsProvider,
            buttonStyle: ConfigurableButtonStyle,
            buttonStateStyle: ButtonStyleConfiguration
        ): GradientDrawable? {
            var drawable: GradientDrawable? = null
            with(context) {
                buttonStateStyle.borderColor?.also { borderColor ->
                    drawable = GradientDrawable()
                    // "dashed" draws a 1dp stroke with 8dp dashes and 8dp gaps, and "solid" draws
                    // a plain 1dp line. Any other value gives a drawable with no stroke. Example:
                    // at density 3.0, the stroke is 3px wide and the dashes and gaps are 24px.
                    when (buttonStateStyle.style) {
                        "dashed" -> drawable?.setStroke(
                            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1f, resources.displayMetrics)
                                .toInt(),
                            TextBindingAdapter.resolveColor(provider, borderColor),
                            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8f, resources.displayMetrics),
                            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8f, resources.displayMetrics)
                        )

                        "solid" -> drawable?.setStroke(
                            TypedValue.applyDimension(
                                TypedValue.COMPLEX_UNIT_DIP,
                                1f,
                                resources.displayMetrics
                            ).toInt(),
                            TextBindingAdapter.resolveColor(provider, borderColor)
                        )
                    }
                }

                buttonStateStyle.backgroundColor?.also { bgColor ->
                    if (drawable == null)
                        drawable = GradientDrawable()
                    drawable?.setColor(TextBindingAdapter.resolveColor(provider, bgColor))
                }

                drawable?.apply {
                    shape = GradientDrawable.RECTANGLE
                    if (buttonStyle.getTypeName() == "RoundedButtonStyle") {
                        val roundedStyle = buttonStyle as RoundedButtonStyle
                        // When strokeColor is null, the radius comes from cornerRadius: 10 uses
                        // the small dimen, 20 the medium one, and any other value 0, which gives
                        // square corners.
                        cornerRadius = roundedStyle.strokeColor?.toInt()?.toFloat()
                            ?: when (roundedStyle.cornerRadius) {
                                10 -> resources.getDimension(R.dimen.button_small_corner_radius)
                                20 -> resources.getDimension(R.dimen.button_medium_corner_radius)
                                else -> 0f
                            }
                    }
                }
            }
            return drawable
        }

        private fun AppCompatButton.applyTextStyle(styleResId: Int) {
            // The indexes read below must follow the attribute order in StyleableAttrs.viewAttrs:
            // 0 text size, 1 top, 2 bottom, 5 start and 6 end padding, 3 minimum height, 4 font, 7
            // elevation.
            val typedArray = this.context.obtainStyledAttributes(styleResId, StyleableAttrs.viewAttrs)
            val bottomPadding = typedArray.getDimensionPixelSize(2, 0)
            val startPadding = typedArray.getDimensionPixelSize(5, 0)
            val topPadding = typedArray.getDimensionPixelSize(1, 0)
            val endPadding = typedArray.getDimensionPixelSize(6, 0)
            val minHeight = typedArray.getDimensionPixelOffset(3, 0)
            val textFont = typedArray.getResourceId(4, R.font.font_regular)
            val elevation = typedArray.getDimension(7, 0f)
            val textSize = typedArray.getDimension(0, 0f)
            // The typed array must be recycled after every value is read and not touched again.
            typedArray.recycle()
            // Removing the state list animator stops the default press animation from changing the
            // elevation set below.
            stateListAnimator = null
            setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
            typeface = ResourcesCompat.getFont(context, textFont)
            this.elevation = elevation

            setPaddingRelative(startPadding, topPadding, endPadding, bottomPadding)
            this.minimumHeight = minHeight
            // Both are set because View's minimumHeight and TextView's minHeight are separate
            // limits.
            this.minHeight = minHeight
        }
    }
}
