/*
 * Holds three static SecretChars constants, each built once when the class is initialized by
 * chaining steps on a new SecretSource and finishing with tryCreateSecret.
 */
package protector.core;

/**
 * Obfuscated string constants, assembled when the class is loaded.
 */
public abstract class ProtectorTexts {

  public static final SecretChars longText = new SecretSource()
      .secretAt0()
      .charsAt13()
      .bytesAt10()
      .charsAt28()
      .bytesAt5()
      .bytesAt15()
      .bytesAt10()
      .bytesAt8()
      .bytesAt5()
      .charsAt29()
      .bytesAt8()
      .secretAt25()
      .charsAt28()
      .bytesAt5()
      .secretAt3()
      .bytesAt9()
      .charsAt29()
      .charsAt29()
      .tryCreateSecret();

  /**
   * Its last seven steps match the last seven steps of longText, in the same order.
   */
  public static final SecretChars mediumText = new SecretSource()
      .secretAt23()
      .bytesAt15()
      .charsAt12()
      .charsAt12()
      .secretAt25()
      .charsAt28()
      .bytesAt5()
      .secretAt3()
      .bytesAt9()
      .charsAt29()
      .charsAt29()
      .tryCreateSecret();

  /**
   * The shortest chain here, with five steps before tryCreateSecret.
   */
  public static final SecretChars shortText = new SecretSource()
      .bytesAt12()
      .bytesAt7()
      .secretAt25()
      .bytesAt15()
      .bytesAt10()
      .tryCreateSecret();
}
