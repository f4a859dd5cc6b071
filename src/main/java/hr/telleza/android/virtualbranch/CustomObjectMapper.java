/*
 * Jackson mapper that skips JSON properties with no matching field instead of throwing during
 * deserialization.
 */
package hr.telleza.android.virtualbranch;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

public class CustomObjectMapper extends ObjectMapper {

    public CustomObjectMapper() {
        super();
        // Example: reading {"a":1,"b":2} into a type with only field a succeeds and drops b.
        this.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
    }

}
