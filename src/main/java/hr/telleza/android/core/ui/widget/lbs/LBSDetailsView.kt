/*
 * Shows a point of interest in two stages inside a view switcher. setData fills the summary from a
 * PoiItem, clears the working-hour rows and contacts left from the previous item, and shows child
 * 0. setPoiDetails then adds working-hour rows, a subtitle, contact rows and notes, and shows
 * child 1. The working-hours block expands and collapses through a ValueAnimator that drives
 * buttonRow's height between 0 and the summed contentHeight. Because only setData empties the
 * containers, each setPoiDetails call is meant to follow a setData call.
 */
package hr.telleza.android.core.ui.widget.lbs

import app.binding.text.TextBindingAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import app.binding2.DetailsLayoutBinding
import dem2.droid.rs.erste.R
import hr.telleza.android.core.ui.CoreUiApplication
import hr.telleza.android.core.ui.lbs.POIItemStatus
import hr.telleza.android.core.ui.widget.AnimatedArrowView
import hr.telleza.services.ae.core.ui.android.model.POIContact
import hr.telleza.services.ae.core.ui.android.model.POIDetails
import lbs.LbsHandler
import app.poi.PoiItem
import app.action.AppUtils

internal class LBSDetailsView @JvmOverloads constructor(
    context: Context, set: AttributeSet? = null
) : LinearLayout(context, set, 0) {

    private val inflater: LayoutInflater
    val binding: DetailsLayoutBinding
    val styleHelper: CoreUiApplication = CoreUiApplication.getInstance(context)
    /**
     * Created in setPoiDetails, so it must not be used before that call; the footer listener that
     * uses it is also set there.
     */
    lateinit var workingHoursAnimator: ValueAnimator
    /**
     * The height buttonRow expands to; it is rebuilt on each setPoiDetails call from buttonRow's
     * measured height plus every added row.
     */
    private var contentHeight: Int = DEFAULT_VALUE

    /**
     * Receives taps on contact rows; while it is null, the taps do nothing.
     */
    var lbsHandler: LbsHandler? = null

    init {
        inflater = LayoutInflater.from(context)
        binding = DataBindingUtil.inflate(inflater, R.layout.view_lbs_details, this, true)

    }

    fun getArrowView(): AnimatedArrowView = binding.arrow
    fun getCollapsedView(): View = binding.detailsCollapsed

    /**
     * Resolves a string resource by its name. getIdentifier returns 0 when no such resource
     * exists, and that case is mapped to null so callers can fall back.
     */
    private fun String.getStringByName(): String? {
        val id = context.resources.getIdentifier(this, "string", context.packageName)
        return if (id == 0) null else context.resources.getString(id)
    }

    private fun setPOIContacts(souce: List<POIContact>?) {
        souce?.forEach { contact ->
            val parent = binding.contentLayout

            val view = inflater.inflate(R.layout.item_contact, parent, false)

            // Types other than email, web and tel get resource id 0 instead of an icon.
            val icon = when (contact.type) {
                "email" -> R.drawable.ic_mail
                "web" -> R.drawable.ic_www
                "tel" -> R.drawable.ic_telephone_domestic
                else -> 0
            }
            view.findViewById<ImageView>(R.id.icon).setImageResource(icon)
            // The title always shows contact.phone, whatever the contact type.
            view.findViewById<TextView>(R.id.title).text = contact.phone
            view.setOnClickListener { lbsHandler?.handleContact(contact) }
            // Rows are appended, and only setData empties contentLayout.
            binding.contentLayout.addView(view)
        }
    }

    fun setData(item: PoiItem?) {
        // to ensure that null item is not being used
        item?.also {poi ->
            with(binding) {

                setViewModel(poi)


                // The label is shown only for a non-empty formatted distance; otherwise its
                // visibility is left as it was.
                if (AppUtils.formatList(poi.distance).isNotEmpty()) {
                    val items = AppUtils.formatList(poi.distance)
                    labelText.text = items
                    labelText.visibility = View.VISIBLE
                }
                footerAction.apply {
                    // 1 is ATM, 2 is branch and 0 is both; any other type leaves footerAction's
                    // text unchanged.
                    when (poi.type) {
                        1 -> {
                            var result: String? = context.resources.getString(R.string.lbs__lbl_short_details_atm)

                            // With the flag on, the ATM label is replaced by a service string.
                            // Deposit wins over withdrawal, and each is used only if its string
                            // exists. For example, "cash-deposit_atm".toResourceKey() gives
                            // "cash_deposit_atm", so the lookup name is
                            // "lbs__lbl_services_cash_deposit_atm". If neither string exists, the
                            // generic ATM label stays.
                            if(context.resources.getBoolean(R.bool.lbs_should_show_types)) {

                                val poiItemDetail = poi.services

                                if (poiItemDetail.contains("cash-deposit_atm") && "lbs__lbl_services_${"cash-deposit_atm".toResourceKey()}".getStringByName() != null) {
                                    result = "lbs__lbl_services_${"cash-deposit_atm".toResourceKey()}".getStringByName()
                                } else if (!poiItemDetail.contains("cash-deposit_atm") && poiItemDetail.contains("cash-withdrawal_atm") && "lbs__lbl_services_${"cash-withdrawal_atm".toResourceKey()}".getStringByName() != null) {
                                    result = "lbs__lbl_services_${"cash-withdrawal_atm".toResourceKey()}".getStringByName()
                                }
                            }
                            text = result
                        }
                        2 -> text = context.resources.getString(R.string.lbs__lbl_short_details_branch)
                        0 -> text = context.resources.getString(R.string.lbs__lbl_short_details_branch_and_atm)
                    }
                }

                // OPEN and CLOSED get their own text and tint, and every other status shows the
                // unknown label.
                val poiStatus = poi.resolveStatus
                  when (poiStatus) {
                     POIItemStatus.OPEN -> {
                         binding.poiDetailsStatus.apply {
                             text = context.getString(R.string.lbs__lbl_poi_working_hours_open)
                             TextBindingAdapter.setTint(this, ContextCompat.getColorStateList(context, R.color.lbsStatusOpenColor))
                         }
                     }
                     POIItemStatus.CLOSED -> {
                         binding.poiDetailsStatus.apply {
                             text = context.getString(R.string.lbs__lbl_poi_working_hours_closed)
                             TextBindingAdapter.setTint(this, ContextCompat.getColorStateList(context, R.color.Error))
                         }
                     }
                     else -> {
                         binding.poiDetailsStatus.apply {
                             text = context.getString(R.string.lbs__lbl_poi_working_hours_unknown)
                             TextBindingAdapter.setTint(this, ContextCompat.getColorStateList(context, R.color.K3))
                         }
                     }
                 }

                // Visibility is decided separately from the status value, from the context and the
                // item's default-type flag.
                poiDetailsStatus.visibility = if (AppUtils.isPoiStatusVisible(context, poi.isDefaultType)) {
                    View.VISIBLE
                } else {
                    View.GONE
                }

                // Child 0 is the summary state; setPoiDetails switches to child 1 once details
                // arrive.
                switcher.displayedChild = 0

                // Removes the previous item's working-hour rows without requesting a layout pass,
                // then removes the contact rows.
                buttonRow.removeAllViewsInLayout()
                contentLayout.removeAllViews()

            }
        }
    }

    fun setPoiDetails(poiDetails: POIDetails) {
        // A local captured by the footer listener, so each setPoiDetails call starts collapsed
        // with its own toggle state.
        var expanded = false
        var subtitleText: String? = null
        val workingHours = poiDetails.workingHours
        if (workingHours != null) {
            subtitleText = workingHours.subtitle
        }

        binding.apply {

            // Measured with no size limits to get buttonRow's own height before rows are added;
            // this is the base of contentHeight.
            buttonRow.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED)
            contentHeight = buttonRow.measuredHeight
            workingHours?.let {
                this.subtitleText.text = it.title
                it.days.forEach {
                    val item =
                        inflater.inflate(R.layout.item_lbs_details_working_hours, buttonRow, false)
                    item.findViewById<TextView>(R.id.days).text = it.key
                    TextBindingAdapter.setStyledText(
                        item.findViewById<View>(R.id.time) as TextView,
                        it.value
                    )
                    buttonRow.addView(item)
                    // Adds the fixed height declared on the row's layout params instead of
                    // measuring the row as the subtitle below does.
                    contentHeight += item.layoutParams.height
                }
            }

            if (!subtitleText.isNullOrEmpty()) {
                val item = AppCompatTextView(context).apply {
                    layoutParams = LayoutParams(
                        LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT
                    )
                    text = subtitleText
                    setTextColor(ContextCompat.getColor(context, R.color.K2))
                    gravity =  Gravity.CENTER
                    setTextAppearance(R.style.R3)
                }
                buttonRow.addView(item)
                // Measured right after creation so its natural height can be counted. For example,
                // a base of 0, three 48px rows and a 40px subtitle give contentHeight 184, so the
                // animator runs from 0 to 184.
                item.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED)
                contentHeight += item.measuredHeight
            }

            // start() grows buttonRow from 0 to contentHeight over 400 ms, and reverse() plays it
            // back down to 0.
            workingHoursAnimator = ValueAnimator.ofFloat(0f, contentHeight.toFloat()).apply {
                duration = 400
                addUpdateListener { animation ->
                    buttonRow.layoutParams.height = (animation.animatedValue as Float).toInt()
                    buttonRow.requestLayout()
                }
            }

            // The block starts collapsed at height 0 until the first tap expands it.
            buttonRow.layoutParams.height = DEFAULT_VALUE

            iconView.rotation = 90f

            footerContainer.setOnClickListener {
                // Without working hours, footer taps do nothing.
                if (workingHours == null) return@setOnClickListener
                // Toggles on each tap: the first tap expands, the next collapses.
                if (expanded) workingHoursAnimator.reverse() else workingHoursAnimator.start()
                expanded = !expanded
            }

            setPOIContacts(poiDetails.contacts)

            if (!poiDetails.notes.isNullOrEmpty()) {
                infoText.text = poiDetails.notes
                infoText.visibility = View.VISIBLE
            } else {
                infoText.visibility = View.GONE
            }

            // Shows the details child once all content has been added.
            switcher.displayedChild = 1
        }

    }

    companion object {
        /**
         * Turns a service id into a resource-name fragment: lowercase, hyphens become underscores,
         * and every character outside a–z and underscore is dropped. For example,
         * "Cash-Deposit_ATM2" becomes "cash_deposit_atm".
         */
        fun String.toResourceKey(): String = lowercase()
            .replace('-', '_')
            .replace(Regex("[^a-z_]"), "")

        /**
         * Zero serves as both the collapsed height of buttonRow and the starting value of
         * contentHeight.
         */
        private const val DEFAULT_VALUE = 0

    }
}
