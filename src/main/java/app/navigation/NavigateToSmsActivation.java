/*
 * Describes a navigation action to the SMS activation screen that carries one flag,
 * activeRecoveryCode, as its only argument.
 */
package app.navigation;

import android.os.Bundle;

import dem2.droid.rs.erste.R;

import androidx.navigation.NavDirections;

public final class NavigateToSmsActivation implements NavDirections {
  public final boolean activeRecoveryCode;

  public NavigateToSmsActivation(boolean activeRecoveryCode) {
    this.activeRecoveryCode = activeRecoveryCode;
  }

  @Override
  public int getActionId() {
    return R.id.navigate_to_fragmentSMSActivation;
  }

  @Override
  public Bundle getArguments() {
    Bundle __outArguments = new Bundle();
    // The key string must equal the name under which the destination reads the flag.
    __outArguments.putBoolean("activeRecoveryCode", this.activeRecoveryCode);
    return __outArguments;
  }

  @Override
  public boolean equals(Object object) {
    if (this == object) {
      return true;
    }
    if (object == null || getClass() != object.getClass()) {
      return false;
    }
    NavigateToSmsActivation that = (NavigateToSmsActivation) object;
    if (this.activeRecoveryCode != that.activeRecoveryCode) {
      return false;
    }
    return true;
  }

  /**
   * Agrees with equals: two instances are equal exactly when their flags match, and the hash is 1
   * for true and 0 for false.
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
