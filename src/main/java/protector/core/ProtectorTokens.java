/*
 * Holds four static SecretChars constants, each built once when the class is initialized by
 * chaining steps on a new SecretSource and finishing with tryCreateSecret; readers share the built
 * values.
 */
package protector.core;

/**
 * Obfuscated string constants, assembled when the class is loaded.
 */
public abstract class ProtectorTokens {

  /**
   * Its first five steps match the first five of secondaryToken; the chains differ from the sixth
   * step on.
   */
  public static final SecretChars primaryToken = new SecretSource()
      .charsAt18()
      .secretAt0()
      .bytesAt13()
      .secretAt0()
      .bytesAt8()
      .charsAt12()
      .secretAt0()
      .charsAt13()
      .secretAt26()
      .bytesAt8()
      .secretAt11()
      .bytesAt7()
      .charsAt29()
      .secretAt8()
      .bytesAt9()
      .bytesAt12()
      .tryCreateSecret();

  /**
   * Four steps, three of which also appear, in the same order, in the last four steps of
   * mediumToken.
   */
  public static final SecretChars shortToken = new SecretSource()
      .bytesAt9()
      .charsAt20()
      .bytesAt15()
      .secretAt8()
      .tryCreateSecret();

  public static final SecretChars secondaryToken = new SecretSource()
      .charsAt18()
      .secretAt0()
      .bytesAt13()
      .secretAt0()
      .bytesAt8()
      .charsAt19()
      .secretAt8()
      .bytesAt15()
      .charsAt12()
      .bytesAt8()
      .charsAt6()
      .secretAt0()
      .charsAt13()
      .bytesAt10()
      .bytesAt5()
      .bytesAt12()
      .tryCreateSecret();

  /**
   * Seven steps, ending with secretAt8 as shortToken also does.
   */
  public static final SecretChars mediumToken = new SecretSource()
      .charsAt13()
      .bytesAt9()
      .charsAt20()
      .secretAt8()
      .charsAt23()
      .charsAt13()
      .secretAt8()
      .tryCreateSecret();
}
