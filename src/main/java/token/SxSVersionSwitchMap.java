/*
 * Static int table, sized to the SxSVersion constant count, giving case labels for switching on
 * that enum; slot n holds label n + 1 for slots 0 through 7.
 */
package token;

import hr.telleza.android.tokenfacadesdk.SxSVersion;

// Maps SxSVersion ordinals to switch case labels
public abstract class SxSVersionSwitchMap {
   public static final int[] $SwitchMap$hr$telleza$android$tokenfacadesdk$SxSVersion = new int[SxSVersion.values().length];

   static {
      // Each write has its own try, so a NoSuchFieldError skips just that slot and leaves it 0
      // while later writes still run; any slot past 7 stays 0.
      try {
         $SwitchMap$hr$telleza$android$tokenfacadesdk$SxSVersion[0] = 1;
      } catch (NoSuchFieldError e) {}
      try {
         $SwitchMap$hr$telleza$android$tokenfacadesdk$SxSVersion[1] = 2;
      } catch (NoSuchFieldError e) {}
      try {
         $SwitchMap$hr$telleza$android$tokenfacadesdk$SxSVersion[2] = 3;
      } catch (NoSuchFieldError e) {}
      try {
         $SwitchMap$hr$telleza$android$tokenfacadesdk$SxSVersion[3] = 4;
      } catch (NoSuchFieldError e) {}
      try {
         $SwitchMap$hr$telleza$android$tokenfacadesdk$SxSVersion[4] = 5;
      } catch (NoSuchFieldError e) {}
      try {
         $SwitchMap$hr$telleza$android$tokenfacadesdk$SxSVersion[5] = 6;
      } catch (NoSuchFieldError e) {}
      try {
         $SwitchMap$hr$telleza$android$tokenfacadesdk$SxSVersion[6] = 7;
      } catch (NoSuchFieldError e) {}
      try {
         $SwitchMap$hr$telleza$android$tokenfacadesdk$SxSVersion[7] = 8;
      } catch (NoSuchFieldError e) {}
   }
}
