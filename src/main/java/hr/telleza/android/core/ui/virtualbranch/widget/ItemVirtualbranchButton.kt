package hr.telleza.android.core.ui.virtualbranch.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import app.binding.list.ClickListener
import app.binding2.RowActionBinding
import dem2.droid.rs.erste.R
import app.virtualbranch.VirtualbranchListener
import app.binding.StyleableAttrs

/**
 * Action row whose title switches between a selected and an unselected text as its selected state
 * changes.
 */
class ItemVirtualbranchButton @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs, DEFAULT_FLAG) {
    var binding: RowActionBinding
    var selected: Boolean = false
        private set
    private var selectedText: String
    private var unselectedText: String

    init {
        val layoutInflater = LayoutInflater.from(context)
        binding = DataBindingUtil.inflate(
            layoutInflater,
            R.layout.item_virtualbranch_button,
            this,
            true
        )
        selectedText = ""
        unselectedText = ""
        // Attributes are read by index from stepperAttrs: 0 icon, 1 selected text, 2 unselected
        // text, 3 initial selected flag.
        val attributeArray = context.obtainStyledAttributes(
            attrs, StyleableAttrs.stepperAttrs, 0, 0
        )
        val selectedBool = attributeArray.getBoolean(
            3,
            false
        )
        // aapt can't give the attrs of stepperAttrs their ids, so the layout's android:src and
        // android:text stand in for the icon and the text.
        val plainArray = context.obtainStyledAttributes(attrs, intArrayOf(android.R.attr.src, android.R.attr.text))
        // Without an icon the button shows none (0); AppCompat throws for any other unknown id.
        val srcId = attributeArray.getResourceId(0, plainArray.getResourceId(0, 0))
        selectedText = attributeArray.getString(1) ?: plainArray.getString(1) ?: selectedText
        plainArray.recycle()
        val unselectedTextString = attributeArray.getString(2)
        // A missing or empty unselected text falls back to the selected text.
        unselectedText = if (unselectedTextString.isNullOrEmpty()) selectedText else unselectedTextString
        selected = selectedBool
        binding.root.isSelected = selected
        binding.actionButton.setImageResource(srcId)
        binding.actionButton.isSelected = selected
        binding.titleText.text = if (selected) selectedText else unselectedText
        // The typed array must not be read after recycle, so every value is taken above.
        attributeArray.recycle()
    }

    companion object {
        const val DEFAULT_FLAG = 0
    }

    /**
     * Keeps row, icon and title in step, the same way init applies the initial flag.
     */
    fun updateState(selected: Boolean) {
        this.selected = selected
        binding.root.isSelected = selected
        binding.actionButton.isSelected = selected
        binding.titleText.text = if (selected) selectedText else unselectedText
    }

    fun setListener(listener: VirtualbranchListener) {
        binding.root.setOnClickListener(ClickListener(3, this, listener))
    }

}
