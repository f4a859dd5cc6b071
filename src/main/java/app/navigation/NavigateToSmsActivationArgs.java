/*
 * Repeats NavigateToSmsActivation as a separate class. It uses the same action id and puts the
 * same boolean under the same bundle key.
 */
package app.navigation;

import android.os.Bundle;

import dem2.droid.rs.erste.R;

import androidx.navigation.NavDirections;

public final class NavigateToSmsActivationArgs implements NavDirections {
  public final boolean activeRecoveryCode;

  public NavigateToSmsActivationArgs(boolean activeRecoveryCode) {
    this.activeRecoveryCode = activeRecoveryCode;
  }

  @Override
  public int getActionId() {
    return R.id.navigate_to_fragmentSMSActivation;
  }

  @Override
  public Bundle getArguments() {
    Bundle __outArguments = new Bundle();
    __outArguments.putBoolean("activeRecoveryCode", this.activeRecoveryCode);
    return __outArguments;
  }

  @Override
  public boolean equals(Object object) {
    if (this == object) {
      return true;
    }
    if (object == null || getClass() != object.getClass()) {
      // Because getClass is compared, an instance of this class never equals a
      // NavigateToSmsActivation, even when the flags match.
      return false;
    }
    NavigateToSmsActivationArgs that = (NavigateToSmsActivationArgs) object;
    if (this.activeRecoveryCode != that.activeRecoveryCode) {
      return false;
    }
    return true;
  }

  /**
   * The hash is 1 when the flag is true and 0 otherwise, consistent with equals.
   */
  @Override
  public int hashCode() {
    return activeRecoveryCode ? 1 : 0;
  }

  @Override
  public String toString() {
    return "NavigateToFragmentSMSActivation(" +
        "activeRecoveryCode=" + this.activeRecoveryCode +
        ")";
  }
}
