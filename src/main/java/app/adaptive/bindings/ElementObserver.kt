/*
 * Turns one-shot LiveData values into UI work for a single target chosen by kind. onChanged casts
 * each emission to SingleUseValue and hands it to handleValue. handleValue takes the payload once
 * and runs the branch for kind: click and web-view actions go to the view's screen, an action goes
 * to an ActionHandler, a title model updates a toolbar, or a Boolean opens a date picker bounded
 * by the input's validator. data and kind are fixed at construction.
 */
package app.adaptive.bindings

import android.content.ContextWrapper
import android.content.res.Configuration
import android.graphics.Color
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import ca.StyledStringParser
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog
import dem2.droid.rs.erste.R
import handlers.ActionHandler
import app.binding.toggle.SingleUseValue
import hr.telleza.android.core.ui.adaptive.elements.AEItemActionView
import hr.telleza.android.core.ui.adaptive.elements.AEToolbarView
import hr.telleza.android.core.ui.adaptive.elements.AEWebViewView
import hr.telleza.android.core.ui.adaptive.elements.input.AEInputDateSelectorView
import hr.telleza.android.ui.erste.adaptive.elements.ErsteAEToolbarView
import hr.telleza.services.ae.core.android.model.ActionAbstract
import hr.telleza.services.ae.core.ui.android.model.AEItemAction
import org.joda.time.LocalDate
import androidx.core.content.ContextCompat
import dates.toCalendar

/**
 * Observer for one-shot UI events. kind picks the branch in handleValue, and data must be the
 * matching type, or the cast throws ClassCastException: 0 AEItemActionView, 1 AEToolbarView, 2
 * AEWebViewView, 3 AEInputDateSelectorView, 4 ActionHandler, any other ErsteAEToolbarView.
 */
class ElementObserver(private val data: Any, private val kind: Int) : Observer<Any?> {

    /**
     * All branches make the same cast, so for any kind the value must be a SingleUseValue or null,
     * or a ClassCastException is thrown.
     */
    override fun onChanged(t: Any?) {
        when (kind) {
            0 -> handleValue(t as SingleUseValue<*>?)
            1 -> handleValue(t as SingleUseValue<*>?)
            2 -> handleValue(t as SingleUseValue<*>?)
            3 -> handleValue(t as SingleUseValue<*>?)
            4 -> handleValue(t as SingleUseValue<*>?)
            else -> handleValue(t as SingleUseValue<*>?)
        }
    }

    /**
     * Each branch acts only when take() yields a non-null payload, and a payload of the wrong type
     * throws at the branch's cast.
     */
    fun handleValue(value: SingleUseValue<*>?) {
        when (kind) {
            0 -> {
                // Any non-null Boolean fires the item's clickAction, false included, because the
                // value itself is never read.
                val isEnabled = value?.take() as Boolean?
                isEnabled?.let {
                    val viewData = data as AEItemActionView
                    viewData.screen.handleAction((viewData.model as AEItemAction).clickAction)
                }
            }
            1 -> {
                // The title and showTitle of this TitleContent together decide what the toolbar
                // shows.
                val model = value?.take() as TitleContent?
                model?.let {
                    // A non-null title is parsed into a styled string and kept on the view, while
                    // a null one leaves the view's earlier title in place.
                    model.title?.let {
                        (data as AEToolbarView).title =
                            StyledStringParser().parse(it)
                    }

                    // A non-empty toolbar title is cleared here, but the assignment below sets it
                    // again from showTitle, so with showTitle true the view's earlier title comes
                    // back.
                    if (model.title == null) {
                        if (!(data as AEToolbarView).binding.toolbar.title.isNullOrEmpty()) {
                            (data as AEToolbarView).binding.toolbar.title = null
                        }
                    }

                    (data as AEToolbarView).binding.toolbar.title =
                        if (model.showTitle) (data as AEToolbarView).title else null

                }
            }
            2 -> {
                val action = value?.take() as ActionAbstract?
                action?.let { (data as AEWebViewView).screen.handleAction(it) }
            }
            3 -> {
                // As in kind 0, any non-null Boolean triggers this branch, and the picker opens
                // only while the view model reports the input as enabled.
                val isEnabled = value?.take() as Boolean?
                isEnabled?.let {
                    val viewData = data as AEInputDateSelectorView

                    if (viewData.viewModel.enabled.currentResult()) {
                        viewData.binding.dateInput.run {
                            // The bounds are read again from the validator on every opening, so
                            // changes to the validator apply the next time the picker opens.
                            minDate = viewData.viewModel.dateValidator.minDate()
                            maxDate = viewData.viewModel.dateValidator.maxDate()

                            // An inverted range collapses to the single day minDate, so the dialog
                            // never gets a minimum that is later than its maximum.
                            if (minDate != null && maxDate != null && minDate!!.compareTo(maxDate) > 0) {
                                maxDate = minDate
                            }

                            // The picked day becomes the input's date and goes to its date callback.
                            val dateSetListener = DatePickerDialog.OnDateSetListener { _, year, month, day ->
                                selectedDate = LocalDate(year, month + 1, day)
                                // The dialog reports zero-based months (0 is January) while
                                // LocalDate counts 1 to 12, hence the month + 1 above, and the
                                // callback gets the start of the picked day.
                                onDateChangedCallback?.invoke(selectedDate.toDateTimeAtStartOfDay())
                            }

                            val calendarDate = selectedDate.toCalendar()

                            // The dialog works on its own copy of the initial date, trimmed to the
                            // start of the day, and takes that date's time zone.
                            val dpd = DatePickerDialog.newInstance(dateSetListener, calendarDate)

                            // Month and weekday names come in the language of the app's resources.
                            dpd.locale = resources.configuration.locales[0]
                            // The layout version is fixed, the OK and Cancel labels come from
                            // string resources, and the dialog scrolls horizontally.
                            dpd.version = DatePickerDialog.Version.VERSION_1

                            dpd.setOkText(R.string.common__btn_confirm)
                            dpd.setCancelText(R.string.common__btn_cancel)

                            dpd.scrollOrientation = DatePickerDialog.ScrollOrientation.HORIZONTAL

                            // Each color is rebuilt with alpha 255, so any transparency in the
                            // resource is dropped and 0x80RRGGBB becomes 0xFFRRGGBB; the OK and
                            // Cancel buttons both use the onSu color.
                            val accentColor = ContextCompat.getColor(
                                context,
                                R.color.P1
                            )
                            dpd.setAccentColor(Color.argb(
                                255,
                                Color.red(accentColor),
                                Color.green(accentColor),
                                Color.blue(accentColor)
                            ))

                            val textColor = ContextCompat.getColor(
                                context,
                                R.color.onSu
                            )
                            dpd.setOkColor(Color.argb(
                                255,
                                Color.red(textColor),
                                Color.green(textColor),
                                Color.blue(textColor)
                            ))
                            dpd.setCancelColor(Color.argb(
                                255,
                                Color.red(textColor),
                                Color.green(textColor),
                                Color.blue(textColor)
                            ))

                            // Only the night bits of uiMode count, the dark theme is used only
                            // when they equal UI_MODE_NIGHT_YES, and a null configuration gives
                            // false.
                            val uiMode = context.resources?.configuration?.uiMode?.and(
                                Configuration.UI_MODE_NIGHT_MASK
                            )
                            dpd.isThemeDark = uiMode == Configuration.UI_MODE_NIGHT_YES
                            // A null bound is not passed to the dialog.
                            minDate?.let { dpd.setMinDate(it.toCalendar()) }
                            maxDate?.let { dpd.setMaxDate(it.toCalendar()) }

                            // The activity check must come first because AppCompatActivity is
                            // itself a ContextWrapper, and beyond that only one wrapper level is
                            // unwrapped, so a deeper wrapping or a base that is not an activity
                            // gives null.
                            val fragmentManager = when (context) {
                                is AppCompatActivity -> {
                                    (context as AppCompatActivity).supportFragmentManager
                                }
                                is ContextWrapper -> {
                                    val baseContext = (context as ContextWrapper).baseContext
                                    if (baseContext is AppCompatActivity) {
                                        baseContext.supportFragmentManager
                                    } else null
                                }
                                else -> null
                            }

                            // Without a fragment manager the picker does not show, and nothing
                            // reports it.
                            fragmentManager?.let { dpd.show(it, null) }
                        }
                    }
                }
            }
            4 -> {
                // Here data must implement ActionHandler.
                val action = value?.take() as ActionAbstract?
                action?.let { (data as ActionHandler).handleAction(it) }
            }
            else -> {
                // Any kind outside 0 to 4 lands here and repeats the title handling of kind 1 on
                // an ErsteAEToolbarView.
                val model = value?.take() as TitleContent?
                model?.let {
                    model.title?.let {
                        (data as ErsteAEToolbarView).title =
                            StyledStringParser().parse(it)
                    }

                    if (model.title == null) {
                        if (!(data as ErsteAEToolbarView).binding.toolbar.title.isNullOrEmpty()) {
                            (data as ErsteAEToolbarView).binding.toolbar.title = null
                        }
                    }

                    (data as ErsteAEToolbarView).binding.toolbar.title =
                        if (model.showTitle) (data as ErsteAEToolbarView).title else null

                }
            }
        }
    }
}
