/*
 * ViewModel with no members of its own beyond those it inherits.
 */
package app.viewmodel4;

import androidx.lifecycle.ViewModel;

public final class TimerStateViewModel extends ViewModel {
}
