/*
 * ViewModel exposing a single SingleLiveEvent field to observers, with no other behaviour.
 */
package app.viewmodel4;

import androidx.lifecycle.ViewModel;

import app.binding.toggle.SingleLiveEvent;

public final class TimerEventViewModel extends ViewModel {
   public final SingleLiveEvent events = new SingleLiveEvent();
}
