/*
 * Drives a multi-segment text input. init builds one validator and one LogicSubscriber per
 * segment, in segment order, and later methods index them by segment position. onLoad subscribes
 * every segment key to the set channel and the ERROR channel, and onEvent re-emits the event once
 * per segment. While the input is visible, sendState and collectData publish each key with its
 * title.
 */
package app.adaptive.bindings

import hr.telleza.android.ae.core.architecture.KeyValueList
import hr.telleza.android.core.ui.adaptive.infrastructure.validator.TextConstraintsValidator
import hr.telleza.services.ae.core.android.model.KeyValuePair
import hr.telleza.services.ae.core.ui.android.model.AESegmentedInputText
import app.logic.LogicSubscriber
import app.adaptive2.AbstractInputElement
import app.adaptive.Screen

class SegmentedInputViewModel(screen: Screen, private val model: AESegmentedInputText) : AbstractInputElement(screen, model) {
    /**
     * These lists run parallel to model.segments. isValid reads validators[i] for segment i, so
     * both must keep that order.
     */
    val validators = ArrayList<TextConstraintsValidator>()
    val formatters = ArrayList<LogicSubscriber>()

    init {
        for (segment in model.segments) {
            // A segment without constraints gets an empty list.
            validators.add(TextConstraintsValidator(screen, segment.constraints ?: listOf(), ""))
            formatters.add(LogicSubscriber(screen.getAnalytics(), segment.visibility, true))
        }
    }

    /**
     * A validator with no value yet counts as valid, and an empty segment list passes.
     */
    override fun isValid(): Boolean = model.segments.indices.all { validators[it].value?.valid ?: true }

    override fun onEvent(channel: String, key: String, value: String?) {
        super.onEvent(channel, key, value)

        // Every segment emits the same event, each under its own key with its typed text as the
        // value.
        for (segment in model.segments.withIndex()) {
            // Only the literal channels SET and ERROR emit anything. The incoming key and value
            // are not read.
            when (channel) {
                ("SET") -> {
                    setEvents.emit(KeyValuePair(segment.value.key, segment.value.title))
                }
                ("ERROR") -> {
                    errorEvents.emit(KeyValuePair(segment.value.key, segment.value.title))
                }
            }
        }
    }

    override fun onLoad() {
        super.onLoad()
        val registry = screen.getAnalytics()
        for (segment in model.segments.withIndex()) {
            // Each key is registered on both channels, so either kind of event for any segment
            // reaches onEvent.
            registry.getSet().subscribe(screen, this, segment.value.key)
            registry.getOrCreate("ERROR").subscribe(screen, this, segment.value.key)
        }
    }

    override fun sendState(sv: Boolean, str: Array<String>?) {
        super.sendState(sv, str)
        // Nothing is published while the input is hidden, and collectData likewise adds nothing
        // then.
        if (isVisible())
            for (segment in model.segments.withIndex()) {
                screen.getAnalytics().getMain().publish(segment.value.key, model.segments[segment.index].title, str)
            }
    }

    override fun collectData(data: KeyValueList): KeyValueList {
        if (isVisible())
            for (segment in model.segments.withIndex()) {
                // Mutates the passed list and returns that same list.
                data.putKeyValue(segment.value.key, model.segments[segment.index].title)
            }
        return data
    }

    override fun isValidated(): Boolean {
        // A passing base check skips the segment test.
        return if (super.isValidated()) true else {
            // Only the first segment is inspected.
            val first = model.segments.indices.firstOrNull()
            // Passes only when a first segment exists and has both constraints and typed text; an
            // empty segment list fails.
            first != null && !model.segments[first].constraints.isNullOrEmpty() && !model.segments[first].title.isNullOrEmpty()
        }
    }
}
