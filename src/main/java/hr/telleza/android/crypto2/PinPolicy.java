/*
 * A PIN policy value object. Its fields are set only through setters and read only by toString.
 */
package hr.telleza.android.crypto2;

/**
 * Describes the policy to generate and validate a PIN
 */
public final class PinPolicy
{
   private String pinKeyId;

   private String pinUsageMode;

   /**
    * Boxed, so null means unset, and toString shows it as null.
    */
   private Long maxFailedAttempts;

   private Long maxLength;

   private Long minLength;

   private String pinEncoding;

   public void setPinKeyId(String pinKeyId)
   {
      this.pinKeyId = pinKeyId;
   }

   public void setPinUsageMode(String pinUsageMode)
   {
      this.pinUsageMode = pinUsageMode;
   }

   public void setMaxFailedAttempts(Long maxFailedAttempts)
   {
      this.maxFailedAttempts = maxFailedAttempts;
   }

   public void setMaxLength(Long maxLength)
   {
      this.maxLength = maxLength;
   }

   public void setMinLength(Long minLength)
   {
      this.minLength = minLength;
   }

   public void setPinEncoding(String pinEncoding)
   {
      this.pinEncoding = pinEncoding;
   }

   @Override
   public String toString()
   {
      // The label PINPolicy matches the one DskppSlot uses for this object.
      return "PINPolicy{"
            + "pinKeyId='" + pinKeyId + '\''  + ", "
            + "pinUsageMode='" + pinUsageMode + '\''  + ", "
            + "maxFailedAttempts=" + maxFailedAttempts + ", "
            + "maxLength=" + maxLength + ", "
            + "minLength=" + minLength + ", "
            + "pinEncoding='" + pinEncoding + '\''
            + '}';
   }
}
