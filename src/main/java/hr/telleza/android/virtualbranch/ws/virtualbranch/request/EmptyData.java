/*
 * Shared payload with no properties for requests that send no data.
 */
package hr.telleza.android.virtualbranch.ws.virtualbranch.request;

import com.fasterxml.jackson.annotation.JsonInclude;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class EmptyData {
}
