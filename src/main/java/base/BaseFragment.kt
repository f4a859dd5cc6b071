package base

import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * The base of the adaptive screen fragments: a plain fragment in the activity's container, or a
 * bottom sheet dialog when the screen turns showsDialog on (the modal screens).
 */
abstract class BaseFragment : BottomSheetDialogFragment()
