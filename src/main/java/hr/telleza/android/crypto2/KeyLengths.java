/*
 * Maps each OTP algorithm to a fixed key length in bytes: 20 by default, 16 for DFE and 4 for PIN,
 * with a separate maximum of 32.
 */
package hr.telleza.android.crypto2;

public final class KeyLengths
{
   private int hotpLength = 20;

   private int pinLength = 4;

   private int defaultLength = 20;

   private int ocraLength = 20;

   private int ocra1Length = 20;

   private int maxLength = 32;

   private int dfeLength = 16;

   public KeyLengths()
   {
      super();
   }

   public int getMaxLength()
   {
      return maxLength;
   }

   public int getLength(OtpAlgorithm type)
   {
      // Switching on a null enum throws NullPointerException.
      switch (type)
      {
         case HOTP:
            return hotpLength;
         case OCRA:
            return ocraLength;
         case OCRA_1:
            return ocra1Length;
         case DFE:
            return dfeLength;
         case PIN:
            return pinLength;
         // Covers every algorithm not listed above.
         default:
            return defaultLength;
      }
   }
}
