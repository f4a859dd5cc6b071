/*
 * Stores a target, a callback pair, a payload and an integer code, and on accept picks a branch by
 * kind. Kinds 0, 2 and any other value build a ByteSecretSource from the payload, the code and the
 * received value, while kind 1 reads the key of a received KeyValuePair.
 */
package protector.core;

import app.action.AppUtils;

import app.camera.ByteSecretSource;

/**
 * Value consumer whose work is selected by {@code kind}; every branch ends by throwing.
 */
public final class CallbackTask implements ValueConsumer {

  public final int kind;
  public final Object target;
  public final CallbackPair callback;
  public final Object payload;
  public final int code;

  /**
   * Fixes kind at 3, which takes the default branch: payload must be a KeyValuePair and the
   * accepted value a ResultHolder.
   */
  public CallbackTask(AppUtils target, CallbackPair callback, KeyValuePair value, int code) {
    super();
    this.kind = 3;
    this.target = target;
    this.callback = callback;
    this.payload = value;
    this.code = code;
  }

  @Override
  public void accept(Object v) {
    switch (kind) {
      case 0: {
        new ByteSecretSource((String) payload, code, (ResultHolder) v);
        throw null;
      }
      case 1: {
        final String key = ((KeyValuePair) v).key;
        throw null;
      }
      case 2: {
        final KeyValuePair pair = (KeyValuePair) v;
        pair.value = (String) payload;
        new ByteSecretSource(code, null, pair.key);
        throw null;
      }
      default: {
        new ByteSecretSource((KeyValuePair) payload, code, (ResultHolder) v);
        throw null;
      }
    }
  }

  /**
   * Takes kind directly; the casts in accept need a String payload for kinds 0 and 2.
   */
  public CallbackTask(Object target, CallbackPair callback, int code, Object value, int kind) {
    super();
    this.kind = kind;
    this.target = target;
    this.callback = callback;
    this.code = code;
    this.payload = value;
  }
}
