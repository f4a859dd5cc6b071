package app.lbs;

import android.content.Intent;
import android.net.Uri;

import hr.telleza.android.core.ui.lbs.LBSActivity;
import hr.telleza.services.ae.core.ui.android.model.POIContact;

/**
 * Holds the {@link LBSActivity} it was created for.
 */
public final class LbsActivityHolder implements AlertController {

  public final LBSActivity activity;

  public LbsActivityHolder(LBSActivity activity) {
    this.activity = activity;
  }

  /**
   * Dials a telephone contact, writes to an e-mail contact and opens a web one, with the app that
   * handles it, if there is one.
   */
  @Override
  public void handleContact(POIContact contact) {
    Intent intent;
    switch (contact.getType()) {
      case "tel":
        intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + contact.getPhone()));
        break;
      case "email":
        intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + contact.getEmail()));
        break;
      case "web":
        intent = new Intent(Intent.ACTION_VIEW, Uri.parse(contact.getWebsite()));
        break;
      default:
        return;
    }
    if (intent.resolveActivity(activity.getPackageManager()) != null) {
      activity.startActivity(intent);
    }
  }
}
