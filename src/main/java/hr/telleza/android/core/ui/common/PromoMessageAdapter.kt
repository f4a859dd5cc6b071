/*
 * Shows promo messages in a RecyclerView, with one row style for plain messages, one for large
 * messages and a single placeholder row when the list is empty. Item count, view type and holder
 * creation agree on the codes 0, 1 and -1, so onBindViewHolder can tell the row kind from its
 * holder class and cast the item at that position. Binding starts an image load through the shared
 * ImageDrawableFactory and hands the result to MessageBindCallback or MessageLargeBindCallback,
 * which read context and resources through this adapter. Rows are recycled, so each bind sets
 * again the constraints, heights and backgrounds it changes.
 */
package hr.telleza.android.core.ui.common

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.graphics.ColorUtils
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import app.binding2.ButtonTextBinding
import app.binding2.ItemBinding
import app.color.ColorResolver
import app.image.ImageDrawableFactory
import dem2.droid.rs.erste.R
import hr.telleza.services.ae.core.ui.android.model.PromoMessage
import hr.telleza.services.ae.core.ui.android.model.PromoMessageAbstract
import hr.telleza.services.ae.core.ui.android.model.PromoMessageLarge
import promo.PromoMessageListener
import ui.widget.CardActionModel
import ui.widget.MessageLargeViewHolder
import ui.widget.PlaceholderViewHolder

class PromoMessageAdapter(val context: Context,
                          private val colorFactory: ColorResolver) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Assigning a new list calls no notify method here; getItemViewType and onBindViewHolder read
     * it by position.
     */
    var items: List<PromoMessageAbstract> = mutableListOf()
    var placeholderHolder: PromoMessageListener? = null

    /**
     * An empty list still yields one row for the placeholder, so 0 items gives a count of 1, while
     * 3 items gives 3.
     */
    override fun getItemCount(): Int = if (items.isEmpty()) 1 else items.size

    override fun getItemViewType(position: Int): Int {

        // Checked first because with an empty list position 0 has no item to look up.
        if (items.isEmpty()) {
            return -1 // placeholder
        }

        // Any other PromoMessageAbstract subtype also maps to -1 and gets the placeholder layout.
        return when (items[position]) {
            is PromoMessage -> 0
            is PromoMessageLarge -> 1
            else -> -1
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(context)
        // The codes match getItemViewType: 0 builds the plain message row, 1 the large row, and
        // any other value the placeholder.
        when (viewType) {
            0 -> {
                val binding: ButtonTextBinding = DataBindingUtil.inflate(layoutInflater, R.layout.viewholder_promo_message, parent, false)
                return CardActionModel(this, binding)
            }
            1 -> {
                val binding: ItemBinding = DataBindingUtil.inflate(layoutInflater, R.layout.viewholder_promo_message_large, parent, false)
                return MessageLargeViewHolder(this, binding)
            }
            else -> {
                val binding: ViewDataBinding = DataBindingUtil.inflate(layoutInflater, R.layout.viewholder_promo_placeholder, parent, false)
                return PlaceholderViewHolder(binding)
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Placeholder holders match neither branch, so they are never bound and items is not read
        // for them.
        if (holder is CardActionModel) {
            // The cast holds because a CardActionModel is only created for view type 0, which
            // getItemViewType only returns for a PromoMessage.
            val message = items[position] as PromoMessage
            holder.message = message
            val binding = holder.binding

            binding.setViewModel(holder)

            val icon = message.icon
            val adapter = holder.adapter
            // The ConstraintSet edits the recycled container in place, so each bind sets where title
            // and subtitle start: at the parent's start without an icon, after the icon with one.
            if (icon == null) {
                // without an icon, title and subtitle start at the parent's start edge
                val dimensionPixelSize = adapter.context.resources.getDimensionPixelSize(R.dimen.marginNormal)
                val subtitleId = binding.subtitle.id
                val titleId = binding.title.id
                ConstraintSet().run {
                    // Cloning copies the container's current constraints, so applyTo changes only
                    // the start links set below.
                    clone(binding.container)
                    // Clearing removes any start link to the icon left from an earlier bind before
                    // the parent link is set.
                    clear(subtitleId, ConstraintSet.START)
                    clear(titleId, ConstraintSet.START)
                    connect(subtitleId, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START, dimensionPixelSize)
                    connect(titleId, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START, dimensionPixelSize)
                    applyTo(binding.container)
                }
            } else {
                // with an icon, title and subtitle start after it, also in a row last bound without one
                val dimensionPixelSize = adapter.context.resources.getDimensionPixelSize(R.dimen.marginNormal)
                ConstraintSet().run {
                    clone(binding.container)
                    connect(binding.subtitle.id, ConstraintSet.START, binding.icon.id, ConstraintSet.END, dimensionPixelSize)
                    connect(binding.title.id, ConstraintSet.START, binding.icon.id, ConstraintSet.END, dimensionPixelSize)
                    applyTo(binding.container)
                }
            }


            // The load starts in both layout cases; MessageBindCallback only updates the icon view
            // when a drawable comes back.
            val factory = ImageDrawableFactory.getSharedInstance().createFactory(adapter.context, message.icon)
            factory.loadImage(null, MessageBindCallback(holder))
        } else if (holder is MessageLargeViewHolder) {

            // The cast holds because a MessageLargeViewHolder is only created for view type 1,
            // which is only returned for a PromoMessageLarge.
            val messageLarge = items[position] as PromoMessageLarge
            holder.message = messageLarge
            val binding = holder.binding
            binding.item = holder
            val adapter = holder.adapter
            val factory = ImageDrawableFactory.getSharedInstance().createFactory(adapter.context, messageLarge.background)
            // If no drawable comes back, the callback shows the empty carousel background in its
            // place.
            factory.loadImage(null, MessageLargeBindCallback(holder, adapter))
            // With no body, the image takes the taller fixed height, and the gradient goes behind
            // the title instead. A recycled row starts from the layout's plain title background.
            binding.titleView.background = null
            if (messageLarge.body == null) {
                binding.iconView.layoutParams.height = adapter.context.resources.getDimensionPixelSize(R.dimen.promo_message_large_image_height_without_message)

                val imageGradient = messageLarge.gradient
                // Without a gradient, the title keeps the null background set above.
                imageGradient?.let { copy ->
                    val firstGradientColorAlpha = (copy.startOpacity / 100.0 * 255).toInt()
                    // Both opacities are percentages scaled to the 0 to 255 alpha range and
                    // truncated, so 50 gives 127 and 100 gives 255.
                    val secondGradientColorAlpha = (copy.endOpacity / 100.0 * 255).toInt()
                    // The visible flag picks the direction: true gives a left-to-right gradient,
                    // false a top-to-bottom one.
                    val orientation =
                        if (copy.visible) {
                            GradientDrawable.Orientation.LEFT_RIGHT
                        } else {
                            GradientDrawable.Orientation.TOP_BOTTOM
                        }
                    val firstColor = ColorUtils.setAlphaComponent(adapter.colorFactory.resolveColor(copy.startColor), firstGradientColorAlpha)
                    // Without an end color, the end reuses the start color, so only the alpha
                    // differs; for example, start opacity 100 and end opacity 0 fade one color out
                    // to transparent.
                    val secondColor = ColorUtils.setAlphaComponent(copy.endColor?.let { adapter.colorFactory.resolveColor(it) } ?: firstColor, secondGradientColorAlpha)
                    val gradientColor = intArrayOf(firstColor, secondColor)
                    val gradientDrawable = GradientDrawable(orientation, gradientColor)
                    binding.titleView.background = gradientDrawable
                }
            } else {
                // with a body, the image keeps the layout's own height, also in a row last bound without one
                binding.iconView.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            }
        }
    }
}
