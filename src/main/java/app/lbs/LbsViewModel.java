package app.lbs;

import androidx.lifecycle.LiveData;

public abstract class LbsViewModel extends LiveData {

  @Override
  public abstract void k();
}
