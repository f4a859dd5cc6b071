/*
 * Server settings built from SecretValue wrappers. Each wrapper's SecretString is taken out, the
 * base URL is normalised, the key URL goes through Conversions.convert, and the URL list is copied
 * into a list of its own.
 */
package token;

import app.secret.SecretString;
import app.secret.SecretValue;
import hr.telleza.android.tokenfacadesdk.PinningMode;
import hr.telleza.android.tokenfacadesdk.SxSVersion;
import util.Conversions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ServerConfig {
   public final SecretString baseUrl;
   public final SecretString keyUrl;
   public final int retryCount;
   public final int timeoutSeconds;
   public final SecretString loginUrl;
   public final SecretString logoutUrl;
   public final List<SecretString> urls;
   public final PinningMode mode;
   public final SxSVersion version;
   public final String appId;

   public ServerConfig(SecretValue baseValue, SecretValue keyValue, int retryCount, int timeoutSeconds, SecretValue extraValue, SecretValue loginValue, SecretValue logoutValue, List<SecretValue> values, SxSVersion version) {
      PinningMode pinningMode = PinningMode.NONE;
      SecretString base = baseValue.value;
      // Drop a trailing slash from the base URL
      if (base.toString().endsWith("/")) {
         // Only one slash is removed, so "a/b/" becomes "a/b" but "a//" becomes "a/".
         String text = base.toString();
         base = SecretString.fromString(text.substring(0, text.length() - 1));
      }

      this.baseUrl = base;
      this.keyUrl = Conversions.convert(keyValue.value);
      this.retryCount = retryCount;
      this.timeoutSeconds = timeoutSeconds;
      SecretString unusedUrl = extraValue.value;
      this.loginUrl = loginValue.value;
      this.logoutUrl = logoutValue.value;
      List<SecretString> urlList;
      // An empty input gives the shared immutable empty list; otherwise a new list holds the
      // unwrapped values in input order, so later changes to the values list are not seen here.
      if (values.isEmpty()) {
         urlList = Collections.emptyList();
      } else {
         ArrayList<SecretString> converted = new ArrayList<>(values.size());
         urlList = converted;
         for (SecretValue value : values) {
            converted.add(value.value);
         }
      }

      this.urls = urlList;
      this.mode = pinningMode;
      this.version = version;
      this.appId = null;
   }
}
