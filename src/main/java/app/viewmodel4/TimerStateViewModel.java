package app.viewmodel4;

import androidx.lifecycle.c1_2;

/**
 * Declares no members of its own.
 */
public final class TimerStateViewModel extends c1_2 {
}
