package app.splashscreen

import android.app.Activity
import android.graphics.Rect
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets
import android.window.SplashScreenView
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup

/**
 * A [ViewGroup.OnHierarchyChangeListener] with two modes.
 *
 * Mode 0 waits for the [SplashScreenView] to be added to the `decorView` of the activity and
 * then removes itself. Mode 1 tracks the [Chip] children of a [ChipGroup] and forwards every
 * event to [delegate].
 */
class ChildChangeListener : ViewGroup.OnHierarchyChangeListener {
    /**
     * Set only by the constructors: 0 for the splash screen, 1 for a chip group. Both callbacks
     * branch on it.
     */
    var mode: Int

    /** The activity in mode 0, the chip group in mode 1. */
    val owner: KeyEvent.Callback

    /** The splash screen in mode 0, the wrapped listener in mode 1. */
    var delegate: Any? = null

    constructor(splashScreen: SplashScreenApi31, activity: Activity) {
        mode = 0
        delegate = splashScreen
        owner = activity
    }

    constructor(group: ChipGroup) {
        mode = 1
        owner = group
    }

    /**
     * The second argument is ignored. This behaves exactly like the single-argument constructor.
     */
    constructor(group: ChipGroup, ignored: Int) : this(group)

    override fun onChildViewAdded(parent: View?, child: View?) {
        when (mode) {
            0 -> {
                // Only a SplashScreenView ends the wait. Any other child added to the decor view
                // leaves this listener installed.
                if (child is SplashScreenView) {
                    // The result of this check is not used.
                    val insets = WindowInsets.Builder().build()
                    val rect = Rect(Int.MIN_VALUE, Int.MIN_VALUE, Int.MAX_VALUE, Int.MAX_VALUE)
                    if (insets === child.rootView.computeSystemWindowInsets(insets, rect)) {
                        rect.isEmpty
                    }
                    ((owner as Activity).window.decorView as ViewGroup).setOnHierarchyChangeListener(null)
                }
            }

            else -> {
                val group = owner as ChipGroup
                // Only direct Chip children of the owning group are tracked. Every other view goes
                // straight to the delegate.
                if (parent === group && child is Chip) {
                    // A chip without an id gets a generated one, so the group can refer to it by
                    // id.
                    if (child.id == View.NO_ID) {
                        child.id = View.generateViewId()
                    }
                    // A chip that is already checked when added is passed to the group by its id.
                    if (child.isChecked) {
                        (parent as ChipGroup).check(child.id)
                    }
                    // This listener is set when the chip is added and cleared when it is removed: a
                    // chip checked by the user becomes the group's checked chip.
                    child.setOnCheckedChangeListener { chip, checked -> if (checked) group.check(chip.id) }
                }
                (delegate as ViewGroup.OnHierarchyChangeListener?)?.onChildViewAdded(parent, child)
            }
        }
    }

    override fun onChildViewRemoved(parent: View?, child: View?) {
        when (mode) {
            0 -> {
                // Intentionally empty
            }

            else -> {
                // Mirrors the add path, so a removed chip no longer reports to this group.
                if (parent === owner as ChipGroup && child is Chip) {
                    child.setOnCheckedChangeListener(null)
                }
                (delegate as ViewGroup.OnHierarchyChangeListener?)?.onChildViewRemoved(parent, child)
            }
        }
    }
}
