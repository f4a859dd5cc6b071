package app.json;

import com.fasterxml.jackson.core.type.TypeReference;

/**
 * Empty {@link TypeReference} sub-class without a type argument.
 */
public final class JsonTypeReference extends TypeReference
{
}
