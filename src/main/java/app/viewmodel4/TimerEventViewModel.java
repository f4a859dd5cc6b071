package app.viewmodel4;

import androidx.lifecycle.c1_2;

import app.binding.toggle.SingleLiveEvent;

public final class TimerEventViewModel extends c1_2 {
   /**
    * Final, so every observer subscribes to the same event stream.
    */
   public final SingleLiveEvent events = new SingleLiveEvent();
}
