package app.json;

import com.fasterxml.jackson.core.type.TypeReference;

/**
 * Empty {@link TypeReference} sub-class for a value of any JSON type.
 */
public final class JsonTypeReference extends TypeReference<Object>
{
}
