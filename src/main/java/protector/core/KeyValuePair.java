/*
 * String pair whose key is fixed at construction while value can be reassigned; equals and
 * hashCode use both, so changing value changes the hash of a pair already held in a hash-based
 * collection.
 */
package protector.core;

import java.util.Objects;

/**
 * Key and value pair; equality and hash code cover both.
 */
public final class KeyValuePair {

  public final String key;
  public String value = "";

  public KeyValuePair() {
    super();
    key = "";
  }

  @Override
  public boolean equals(Object obj) {
    if (this == obj) return true;
    if (obj == null || getClass() != obj.getClass()) return false;
    final KeyValuePair that = (KeyValuePair) obj;
    return Objects.equals(this.key, that.key)
        && Objects.equals(this.value, that.value);
  }

  @Override
  public int hashCode() {
    return Objects.hash(key, value);
  }

  /**
   * Either argument may be null; Objects.equals and Objects.hash handle null fields.
   */
  public KeyValuePair(String key, String value) {
    super();
    this.key = key;
    this.value = value;
  }
}
