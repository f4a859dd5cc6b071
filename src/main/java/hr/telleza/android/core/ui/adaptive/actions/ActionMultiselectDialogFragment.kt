package hr.telleza.android.core.ui.adaptive.actions

import android.os.Bundle
import android.view.GestureDetector
import androidx.activity.b_2
import androidx.activity.e_2
import androidx.activity.m_2
import appbar.OffsetChangeListener
import app.fragment.args.ExtraProperty
import app.ui.BaseFullScreenDialog
import callbacks.ItemActivationListener
import checks.Checks
import app.binding2.MainContentBinding
import dem2.droid.rs.erste.R
import hr.telleza.android.ae.core.screens.AEScreenFragment
import hr.telleza.services.ae.core.ui.android.model.ActionMultiselectDialog
import kotlin.math.abs
import listeners.ContextClickHandler
import listeners.DragStartListener
import app.actions.ui.ActionMultiselectClickListener
import app.actions.ui.ActionMultiselectViewModel
import app.actions.ui.SelectionCheckListener
import org.koin.androidx.viewmodel.ext.android.viewModel
import params.Parameters
import androidx.core.content.ContextCompat as ColorResolver
import app.adapter.SelectableListAdapter
import app.adapter.SelectionKeys
import app.adapter.SelectionPredicate
import selection.AdapterBridge
import selection.AlertController
import selection.BandHost
import selection.BandSelector
import selection.DragInterceptor
import selection.EventStop
import selection.GestureDispatcher
import selection.GestureSelector
import selection.MouseHandler
import selection.RecyclerViewHost
import selection.ResetController
import selection.ResetHandler
import selection.SelectionBuilder
import selection.SelectionCallback
import selection.SelectionObserver
import selection.TouchEventRouter
import selection.TouchHandler
import selection.ViewScroller

class ActionMultiselectDialogFragment :
    BaseFullScreenDialog<MainContentBinding, ActionMultiselectViewModel>(),
    OffsetChangeListener {

    lateinit var screen: AEScreenFragment

    lateinit var selectionTracker: AlertController<String>
    private lateinit var adapter: SelectableListAdapter

    /**
     * False only while updateSelectAllCheckbox writes the checkbox itself; true at every other
     * time.
     */
    private var isUpdatingSelection = true

    /**
     * Tracks the toolbar title so it is set only once per collapse, not on every offset callback.
     */
    private var isTitleShown = false

    val data: ActionMultiselectDialog by ExtraProperty(1)

    override val viewModel: ActionMultiselectViewModel by viewModel {
        Parameters.of(data)
    }

    private val selectedItems = ArrayList<Any>()

    override val layoutId: Int
        get() = R.layout.fragment_action_multiselect_dialog

    /**
     * selectionTracker is lateinit, so this relies on onViewReady having assigned it.
     */
    override fun onDestroy() {
        super.onDestroy()
        selectionTracker.clearSelection()
    }

    override fun onOffsetChanged(offset: Int) {
        // Hides the title while the offset is under the toolbar height, unless it equals the title
        // text height. Example: toolbar 56, offset -30 clears it; offset -60 sets it once.
        if (abs(offset) < binding.toolbar.height &&
            abs(
                offset,
            ) != binding.titleText.measuredHeight
        ) {
            binding.toolbar.title = null
            isTitleShown = false
        } else if (!isTitleShown) {
            binding.toolbar.title = data.dialogTitle
            isTitleShown = true
        }
    }

    override fun onViewReady(bundle: Bundle?) {
        binding.toolbar.navigationIcon = ColorResolver.getDrawable(
            requireContext(),
            R.drawable.ic_back,
        )

        binding.toolbar.setNavigationOnClickListener(ActionMultiselectClickListener(this, 2))
        binding.appBar.addOnOffsetChangedListener(this)

        adapter = SelectableListAdapter(
            screen = screen,
            data.fetchData,
            data.pageSize,
            data.pagination,
        )
        binding.list.adapter = adapter

        val builder = SelectionBuilder(
            binding.list,
            SelectionKeys(adapter),
            RecyclerViewHost(binding.list),
            SelectionObserver(),
        )
        // One predicate instance serves both builder and tracker, so both apply the same
        // data.maxSelected.
        val predicate = SelectionPredicate(adapter, data.maxSelected)
        builder.predicate = predicate

        // Builds the tracker and wires touch, gesture, mouse and band selection to the list
        val keyProvider = builder.keyProvider
        val tracker = AlertController<String>(builder.selectionId, keyProvider, predicate, builder.storage)
        val recyclerView = builder.recyclerView
        AdapterBridge(m_2(recyclerView, 3), tracker, builder.adapter, keyProvider)
        // Lets the tracker follow adapter data changes.
        builder.adapter.a.registerObserver(tracker.adapterObserver)

        val scroller = ViewScroller(RecyclerViewHost(recyclerView, 1))
        val gestureDispatcher = GestureDispatcher()
        val gestureDetector = GestureDetector(builder.context, gestureDispatcher)
        val gestureSelector = GestureSelector(
            tracker,
            builder.predicate,
            RecyclerViewHost(recyclerView, 0),
            scroller,
            builder.monitor,
        )

        val eventRouter = TouchEventRouter()
        val gestureDetectorRouter = TouchEventRouter(gestureDetector)
        val backstopRouter = TouchEventRouter()
        val eventStop = EventStop()
        val eventStopRouter = TouchEventRouter(eventStop)
        backstopRouter.setHandler(1, eventStopRouter)
        val touchListeners = recyclerView.o
        // Listeners are added in this order: routing first, gesture detection second, backstop
        // last.
        touchListeners.add(eventRouter)
        touchListeners.add(gestureDetectorRouter)
        touchListeners.add(backstopRouter)

        val resetController = ResetController()
        val resetObserver = resetController.observer
        // Fails before registration if the reset controller exposes no observer.
        Checks.checkArgument(resetObserver != null)
        tracker.observers.add(resetObserver)
        eventRouter.setHandler(0, resetController.inputListener)
        // Every component holding gesture or selection state is registered so one reset clears
        // them all.
        resetController.addResetHandler(tracker)
        // This cast throws if the monitor's resettable is not a ResetHandler.
        resetController.addResetHandler(builder.monitor.resettable as ResetHandler)
        resetController.addResetHandler(gestureSelector)
        resetController.addResetHandler(gestureDetectorRouter)
        resetController.addResetHandler(eventRouter)
        resetController.addResetHandler(backstopRouter)
        resetController.addResetHandler(eventStop)
        resetController.addResetHandler(eventStopRouter)

        // Defaults are used only when no listener was already set on the builder.
        builder.dragStartListener = builder.dragStartListener ?: DragStartListener(builder, 12)
        builder.itemActivatedListener = builder.itemActivatedListener ?: ItemActivationListener(builder, 11)
        builder.contextClickListener = builder.contextClickListener ?: ContextClickHandler(builder, 11)

        val focusDelegate = builder.focusDelegate
        val touchHandler = TouchHandler(
            tracker,
            builder.keyProvider,
            builder.detailsLookup,
            builder.predicate,
            b_2(gestureSelector, 19),
            builder.dragStartListener,
            builder.itemActivatedListener,
            focusDelegate,
            e_2(builder, 13),
            b_2(eventStop, 20),
        )
        val handlers = gestureDispatcher.handlers
        // For each pointer tool type, touchHandler takes detected gestures while gestureSelector
        // gets the routed raw events.
        for (toolType in builder.pointerToolTypes) {
            handlers.register(toolType, touchHandler)
            eventRouter.setHandler(toolType, gestureSelector)
        }

        val mouseHandler = MouseHandler(
            tracker,
            builder.keyProvider,
            builder.detailsLookup,
            builder.contextClickListener,
            builder.itemActivatedListener,
            focusDelegate,
        )
        for (toolType in builder.mouseToolTypes) {
            handlers.register(toolType, mouseHandler)
        }

        builder.predicate.canSelectMultiple()
        val bandHost = BandHost(recyclerView, builder.bandOverlayId, builder.keyProvider, builder.predicate)
        val bandSelector = BandSelector(
            bandHost,
            scroller,
            builder.keyProvider,
            tracker,
            builder.bandPredicate,
            focusDelegate,
            builder.monitor,
        )
        // The band selector joins the same reset so a cancelled drag leaves no band behind.
        resetController.addResetHandler(bandSelector)
        eventRouter.setHandler(3, DragInterceptor(builder.detailsLookup, builder.dragStartListener, bandSelector))
        selectionTracker = tracker

        // The adapter gets the tracker only after it is fully built.
        adapter.selectionTracker = selectionTracker

        // Preselects keys split by the separator, e.g. "a,b" with "," selects a and b; a null
        // selectKey selects nothing.
        data.selectKey?.let { selectKeys ->
            selectionTracker.setItemsSelected(selectKeys.split(data.valueSeparator), true)
        }
        // These run by hand because SelectionCallback is added afterwards and so is not notified
        // of the preselection.
        updateButtonsEnabled()
        updateSelectAllCheckbox()
        selectionTracker.observers.add(SelectionCallback(this, 1))
        binding.primaryButton.setOnClickListener(ActionMultiselectClickListener(this, 0))
        binding.secondaryButton.setOnClickListener(ActionMultiselectClickListener(this, 1))
        binding.selectAllCheckBox.setOnCheckedChangeListener(SelectionCheckListener(this, 0))
    }

    private fun updateSelectAllCheckbox() {
        isUpdatingSelection = false
        // Checked when every selectable id is selected. Example: 5 selectable and 5 selected is
        // checked, 4 is not; 0 and 0 is also checked.
        binding.selectAllCheckBox.isChecked =
            adapter.selectableElementIds.size == selectionTracker.selection.size
        isUpdatingSelection = true
    }

    private fun updateButtonsEnabled() {
        // A null minSelected counts as 0, so an empty selection keeps both buttons enabled.
        // Example: minSelected 2 with 1 selected disables them.
        val actualValue = data.minSelected ?: 0
        val enabled = actualValue <= selectionTracker.selection.size
        binding.primaryButton.isEnabled = enabled
        binding.secondaryButton.isEnabled = enabled
    }

    companion object
}
