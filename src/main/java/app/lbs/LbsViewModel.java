package app.lbs;

import androidx.lifecycle.e0_2;

public abstract class LbsViewModel extends e0_2 {

  @Override
  public abstract void k();
}
