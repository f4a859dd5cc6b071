package app.lbs;

import hr.telleza.android.core.ui.lbs.LBSActivity;

/**
 * Holds the {@link LBSActivity} it was created for.
 */
public final class LbsActivityHolder implements AlertController {

  public final LBSActivity activity;

  public LbsActivityHolder(LBSActivity activity) {
    this.activity = activity;
  }
}
