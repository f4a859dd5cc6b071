/*
 * Holds the settings of one provisioned OTP slot in mutable, nullable fields that callers fill
 * through setters. toString renders every field on one line, with the secret passed through
 * HexUtils2.toHex.
 */
package hr.telleza.android.crypto2;

/**
 * Represents a DSKPP slot
 */
public class DskppSlot
{
   private String slotId;

   private String applicationProfileName;

   private KeyUsage keyUsage;

   private OtpAlgorithm authenticationAlgorithm;

   /**
    * Raw slot secret. getSecret returns this same array, so a caller that changes it changes the
    * slot.
    */
   private byte[] secret;

   /**
    * Boxed Long like the other numeric fields, so null means the value was never set, and toString
    * prints it as null.
    */
   private Long time;

   private Long timeInterval;

   private Long movingFactor;

   private Integer codeDigits;

   private String ocraSuite;

   private PinPolicy pinPolicy;

   public final void setSlotId(String slotId)
   {
      this.slotId = slotId;
   }

   public final String getApplicationProfileName()
   {
      return applicationProfileName;
   }

   public final void setApplicationProfileName(String applicationProfileName)
   {
      this.applicationProfileName = applicationProfileName;
   }

   public final KeyUsage getKeyUsage()
   {
      return keyUsage;
   }

   public final void setKeyUsage(KeyUsage keyUsage)
   {
      this.keyUsage = keyUsage;
   }

   public final OtpAlgorithm getAuthenticationAlgorithm()
   {
      return authenticationAlgorithm;
   }

   public final void setAuthenticationAlgorithm(OtpAlgorithm authenticationAlgorithm)
   {
      this.authenticationAlgorithm = authenticationAlgorithm;
   }

   public final byte[] getSecret()
   {
      return secret;
   }

   /**
    * Stores the caller's array reference without copying it, so later writes to that array show up
    * here.
    */
   public final void setSecret(byte[] secret)
   {
      this.secret = secret;
   }

   public final void setTime(Long time)
   {
      this.time = time;
   }

   public final Long getTimeInterval()
   {
      return timeInterval;
   }

   public final void setTimeInterval(Long timeInterval)
   {
      this.timeInterval = timeInterval;
   }

   public final Long getMovingFactor()
   {
      return movingFactor;
   }

   public final void setMovingFactor(Long movingFactor)
   {
      this.movingFactor = movingFactor;
   }

   public final Integer getCodeDigits()
   {
      return codeDigits;
   }

   public final void setCodeDigits(Integer codeDigits)
   {
      this.codeDigits = codeDigits;
   }

   public final String getOcraSuite()
   {
      return ocraSuite;
   }

   public final void setOcraSuite(String ocraSuite)
   {
      this.ocraSuite = ocraSuite;
   }

   /**
    * The policy appears in toString only through its own toString.
    */
   public final void setPinPolicy(PinPolicy pinPolicy)
   {
      this.pinPolicy = pinPolicy;
   }

   @Override
   public String toString()
   {
      // String fields are quoted, so an unset one prints as 'null' in quotes. The policy is
      // labelled PINPolicy.
      return "DskppSlot{"
            + "slotId='" + slotId + '\''  + ", "
            + "applicationProfileName='" + applicationProfileName + '\''  + ", "
            + "keyUsage=" + keyUsage + ", "
            + "authenticationAlgorithm=" + authenticationAlgorithm + ", "
            + "secret=" + HexUtils2.toHex(secret) + ", "
            + "time=" + time + ", "
            + "timeInterval=" + timeInterval + ", "
            + "movingFactor=" + movingFactor + ", "
            + "codeDigits=" + codeDigits + ", "
            + "ocraSuite='" + ocraSuite + '\''  + ", "
            + "PINPolicy=" + pinPolicy
            + '}';
   }
}
