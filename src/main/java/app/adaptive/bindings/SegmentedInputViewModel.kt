package app.adaptive.bindings

import hr.telleza.android.ae.core.architecture.KeyValueList
import hr.telleza.android.core.ui.adaptive.infrastructure.validator.TextConstraintsValidator
import hr.telleza.services.ae.core.android.model.KeyValuePair
import hr.telleza.services.ae.core.ui.android.model.AESegmentedInputText
import app.logic.LogicSubscriber
import app.adaptive2.AbstractInputElement
import app.adaptive.Screen

class SegmentedInputViewModel(screen: Screen, model: AESegmentedInputText) : AbstractInputElement<AESegmentedInputText>(screen, model) {
    val validators = ArrayList<TextConstraintsValidator>()
    val formatters = ArrayList<LogicSubscriber>()

    /**
     * One validator and one formatter per segment, in segment order, so index i in each list
     * matches model.segments[i].
     */
    init {
        for (segment in model.segments) {
            // Missing constraints become an empty list.
            validators.add(TextConstraintsValidator(screen, segment.constraints ?: listOf(), ""))
            formatters.add(LogicSubscriber(screen.getAnalytics(), segment.visibility, true))
        }
    }

    /**
     * A segment whose validator has no result yet counts as valid, and an empty segment list is
     * valid.
     */
    override fun isValid(): Boolean = model.segments.indices.all { validators[it].getResult()?.isValid ?: true }

    override fun onEvent(channel: String, key: String, value: String?) {
        super.onEvent(channel, key, value)

        // Every segment emits the same event, each under its own key with its hint as the value.
        for (segment in model.segments.withIndex()) {
            when (channel) {
                ("SET") -> {
                    setEvents.emit(KeyValuePair(segment.value.getKey(), segment.value.hint))
                }
                ("ERROR") -> {
                    errorEvents.emit(KeyValuePair(segment.value.getKey(), segment.value.hint))
                }
            }
        }
    }

    override fun registerObservers() {
        super.registerObservers()
        val screen = hostScreen
        val registry = screen.getAnalytics()
        for (segment in model.segments.withIndex()) {
            // Each segment key is subscribed on both the set channel and ERROR, which are the
            // channels onEvent reacts to.
            registry.getSet().subscribe(screen, this, segment.value.getKey())
            registry.getOrCreate("ERROR").subscribe(screen, this, segment.value.getKey())
        }
    }

    override fun sendState(sv: Boolean, str: Array<String>) {
        super.sendState(sv, str)
        // Nothing is published while the input is hidden, and collectValues likewise adds nothing
        // then.
        if (isVisible())
            for (segment in model.segments.withIndex()) {
                hostScreen.getAnalytics().getMain().publish(segment.value.getKey(), model.segments[segment.index].hint, *str)
            }
    }

    override fun collectValues(data: KeyValueList): KeyValueList {
        if (isVisible())
            for (segment in model.segments.withIndex()) {
                data.putKeyValue(segment.value.getKey(), model.segments[segment.index].hint)
            }
        return data
    }

    override fun isValidated(): Boolean {
        return if (super.isValidated()) true else {
            // Only the first segment is inspected.
            val first = model.segments.indices.firstOrNull()
            // Passes only when a first segment exists and has both constraints and a hint; an
            // empty segment list fails.
            first != null && !model.segments[first].constraints.isNullOrEmpty() && !model.segments[first].hint.isNullOrEmpty()
        }
    }
}
