/*
 * One Parcelable.Creator shared by many parcelable classes; the type index set at construction
 * decides which class createFromParcel builds and which array newArray allocates.
 * MACNotificationPayload uses 0 and StartRecoveryNotificationPayload uses 1, and the remaining
 * cases serve data and response classes from other packages. Both switches list the same indices
 * and the same default, so the object and array types match for every index.
 */
package hr.telleza.android.notificationsdk.payload;

import android.os.Parcel;
import android.os.Parcelable;

import hr.telleza.android.smapsdk.services.mtm.client.android.data.GetAllAssignedTokensListResponse;
import hr.telleza.android.smapsdk.services.mtm.client.android.data.TokenList;
import hr.telleza.android.virtualbranch.ws.chat.Document;
import hr.telleza.android.virtualbranch.ws.chat.ScripterData;
import hr.telleza.android.virtualbranch.ws.virtualbranch.response.DirectMessageBody;
import hr.telleza.android.virtualbranch.ws.virtualbranch.response.DirectMessageGroupList;
import hr.telleza.android.virtualbranch.ws.virtualbranch.response.DirectMessageList;
import hr.telleza.android.virtualbranch.ws.virtualbranch.response.DirectMessageNewStatus;
import hr.telleza.android.virtualbranch.ws.virtualbranch.response.DownloadData;
import hr.telleza.android.virtualbranch.ws.virtualbranch.response.FileConfigurationData;
import hr.telleza.android.virtualbranch.ws.virtualbranch.response.LoginData;
import hr.telleza.android.virtualbranch.ws.virtualbranch.response.Plan;
import hr.telleza.android.virtualbranch.ws.virtualbranch.response.RdsCertStatus;
import hr.telleza.android.virtualbranch.ws.virtualbranch.response.RdsContract;
import hr.telleza.android.virtualbranch.ws.virtualbranch.response.RdsCreateUser;
import hr.telleza.android.virtualbranch.ws.virtualbranch.response.RdsRsaPublicKey;
import hr.telleza.android.virtualbranch.ws.virtualbranch.response.RdsSignedContract;
import hr.telleza.android.virtualbranch.ws.virtualbranch.response.RdsSignedDocuments;

public final class PayloadCreator implements Parcelable.Creator
{
 /**
  * Fixed for each instance. An index missing from the switches, such as 2 or 29, falls to the
  * default branch.
  */
 public final int type;

  public PayloadCreator(int i)
  {
       this.type = i;
  }

   @Override
   public final Object createFromParcel(Parcel parcel)
   {
     switch(this.type)
     {
       case 0:
          // The byte argument selects MACNotificationPayload's public constructor instead of its
          // private Parcel one.
          return new MACNotificationPayload(parcel, (byte) 0);
       case 1:
           // Each case reads the Parcel through that class's own Parcel constructor, so the data
           // must have been written by the same class's writeToParcel.
           return (Object)(new StartRecoveryNotificationPayload(parcel));
       case 7:
          return (Object)(new GetAllAssignedTokensListResponse(parcel));
       case 12:
          return (Object)(new TokenList(parcel));
       case 14:
           return (Object)(new Document(parcel));
       case 15:
           return (Object)(new ScripterData(parcel));
       case 16:
          return (Object)(new DirectMessageBody(parcel));
       case 17:
           return (Object)(new DirectMessageGroupList(parcel));
       case 18:
          return (Object)(new DirectMessageList(parcel));
       case 19:
           return (Object)(new DirectMessageNewStatus(parcel));
       case 20:
          return (Object)(new DownloadData(parcel));
       case 21:
          return (Object)(new FileConfigurationData(parcel));
       case 22:
           return (Object)(new LoginData(parcel));
       case 23:
           return (Object)(new Plan(parcel));
       case 24:
           return (Object)(new RdsCertStatus(parcel));
       case 25:
           return (Object)(new RdsContract(parcel));
       case 26:
           return (Object)(new RdsCreateUser(parcel));
       case 27:
           return (Object)(new RdsRsaPublicKey(parcel));
       case 28:
           return (Object)(new RdsSignedContract(parcel));
       // Every unlisted index (2 to 6, 8 to 11, 13, 29 and above, or negative) builds
       // RdsSignedDocuments. A wrong index therefore yields the wrong class rather than an error.
       default:
          return (Object)(new RdsSignedDocuments(parcel));
     }
   }

   @Override
   public final Object[] newArray(int size)
   {
     // The cases mirror createFromParcel, so for each index the array's element type matches the
     // objects built for it.
     switch(this.type)
    {
        case 0:
          return (Object[])(new MACNotificationPayload[size]);
        case 1:
           return (Object[])(new StartRecoveryNotificationPayload[size]);
        case 7:
          return (Object[])(new GetAllAssignedTokensListResponse[size]);
        case 12:
          return (Object[])(new TokenList[size]);
        case 14:
           return (Object[])(new Document[size]);
        case 15:
          return (Object[])(new ScripterData[size]);
        case 16:
           return (Object[])(new DirectMessageBody[size]);
        case 17:
           return (Object[])(new DirectMessageGroupList[size]);
        case 18:
          return (Object[])(new DirectMessageList[size]);
        case 19:
          return (Object[])(new DirectMessageNewStatus[size]);
        case 20:
           return (Object[])(new DownloadData[size]);
        case 21:
          return (Object[])(new FileConfigurationData[size]);
        case 22:
           return (Object[])(new LoginData[size]);
        case 23:
          return (Object[])(new Plan[size]);
        case 24:
          return (Object[])(new RdsCertStatus[size]);
        case 25:
           return (Object[])(new RdsContract[size]);
        case 26:
           return (Object[])(new RdsCreateUser[size]);
        case 27:
           return (Object[])(new RdsRsaPublicKey[size]);
        case 28:
          return (Object[])(new RdsSignedContract[size]);
       // Same default as createFromParcel, so the fallback class agrees in both methods.
       default:
           return (Object[])(new RdsSignedDocuments[size]);
    }
  }
}
