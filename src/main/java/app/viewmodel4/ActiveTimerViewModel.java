package app.viewmodel4;

import androidx.lifecycle.c1_2;

import app.binding.toggle.SingleLiveEvent;

public final class ActiveTimerViewModel extends c1_2 {
   /**
    * Two separate event streams, final so observers always see the same instances.
    */
   public final SingleLiveEvent firstEvents = new SingleLiveEvent();
   public final SingleLiveEvent secondEvents = new SingleLiveEvent();
}
