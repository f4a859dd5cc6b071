/*
 * Builds a static int table, sized to the number of ActiveTimer constants, whose slots hold the
 * case labels used when switching on that enum.
 */
package app.viewmodel4;

import hr.telleza.android.core.ui.mtoken.MTokenViewModel;

// Maps ActiveTimer ordinals to switch case labels
public abstract class ActiveTimerSwitchMap {
   public static final int[] $SwitchMap$hr$telleza$android$core$ui$mtoken$MTokenViewModel$ActiveTimer;

   static {
      int[] is = new int[MTokenViewModel.ActiveTimer.values().length];
      // Slot 0 gets label 1 and slot 1 gets label 2, and other slots stay 0; each write has its
      // own catch, so a NoSuchFieldError skips only that slot.
      try {
         MTokenViewModel.ActiveTimer timer = MTokenViewModel.ActiveTimer.OTP;
         is[0] = 1;
      } catch (NoSuchFieldError e) {}
      try {
         MTokenViewModel.ActiveTimer timer = MTokenViewModel.ActiveTimer.OTP;
         is[1] = 2;
      } catch (NoSuchFieldError e) {}
      $SwitchMap$hr$telleza$android$core$ui$mtoken$MTokenViewModel$ActiveTimer = is;
   }
}
