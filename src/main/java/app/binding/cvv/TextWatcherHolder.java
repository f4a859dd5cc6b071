package app.binding.cvv;

import kotlin.jvm.functions.Function1;

public interface TextWatcherHolder {
  Function1 getAfterTextChanged();
}
