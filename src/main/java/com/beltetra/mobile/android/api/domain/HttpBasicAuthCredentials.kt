package com.beltetra.mobile.android.api.domain

/** HTTP basic authentication credentials.
 *
 * @param username not null value
 * @param password not null value
 */
data class HttpBasicAuthCredentials(
    private val username: String = "",
    private val password: String = ""
) {
  /**
   * Whitespace-only values count as empty, and both fields must be non-blank.
   */
  fun isNotEmpty() = username.isNotBlank() && password.isNotBlank()

  fun password() = password

  fun username() = username

}
