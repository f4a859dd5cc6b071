package app.lbs;

import android.location.Location;

import androidx.lifecycle.LiveData;

/**
 * The device location as live data: updates run while the location is observed.
 */
public abstract class LbsViewModel extends LiveData<Location> {

  public abstract void startUpdates();

  public abstract void stopUpdates();

  public void updateLocation(Location location) {
    setValue(location);
  }

  @Override
  protected void onActive() {
    startUpdates();
  }

  @Override
  protected void onInactive() {
    stopUpdates();
  }
}
