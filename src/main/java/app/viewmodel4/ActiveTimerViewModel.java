/*
 * ViewModel holding two independent SingleLiveEvent fields for observers, with no logic of its
 * own.
 */
package app.viewmodel4;

import androidx.lifecycle.ViewModel;

import app.binding.toggle.SingleLiveEvent;

public final class ActiveTimerViewModel extends ViewModel {
   public final SingleLiveEvent firstEvents = new SingleLiveEvent();
   public final SingleLiveEvent secondEvents = new SingleLiveEvent();
}
