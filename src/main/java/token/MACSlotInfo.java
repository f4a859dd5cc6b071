/*
 * Immutable value pairing a MAC input type with an input length, compared and hashed by both
 * fields.
 */
package token;

import hr.telleza.android.tokenfacadesdk.MACInputType;

import java.util.Objects;

public final class MACSlotInfo {
   public final MACInputType inputType;
   public final int inputLength;

   public MACSlotInfo(MACInputType mACInputType, int inputLength) {
      this.inputType = mACInputType;
      this.inputLength = inputLength;
   }

   /**
    * Equal only to another MACSlotInfo with the same length and an equal input type; two null
    * types count as equal through Objects.equals.
    */
   public boolean equals(Object other) {
      boolean same;
      if (this == other) {
         same = true;
      } else {
         if (other != null && this.getClass() == other.getClass()) {
            MACSlotInfo that = (MACSlotInfo) other;
            if (this.inputLength == that.inputLength && Objects.equals(this.inputType, that.inputType)) {
               same = true;
               return same;
            }
         }

         same = false;
      }

      return same;
   }

   /**
    * Hashes the same two fields that equals compares, so equal instances always share a hash code.
    */
   public int hashCode() {
      return Objects.hash(this.inputType, this.inputLength);
   }

   /**
    * The input type is printed between single quotes.
    */
   public String toString() {
      StringBuilder builder = new StringBuilder("MACSlotInfo{");
      builder.append(", inputType='");
      builder.append(this.inputType);
      builder.append('\'');
      builder.append(", inputLength=");
      builder.append(this.inputLength);
      builder.append('}');
      return builder.toString();
   }
}
