package protector.core;

public interface ValueConsumer {

  /**
   * Receives a value.
   *
   * @param payload The received value.
   */
  void accept(Object payload);
}
