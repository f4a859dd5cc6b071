/*
 * Wraps a reflective Type in canonical form, together with its raw class and a hash cached at
 * construction. Equal generic types therefore compare equal and can serve as map keys. A null type
 * is rejected in the constructor.
 */
package app.typing;

import com.google.gson.internal.$Gson$Types;

import java.lang.reflect.Type;
import java.util.Objects;

public final class TypeKey {
    public final Type type;
    public final Class rawType;
    public final int hash;

    public TypeKey(Type type) {
        Objects.requireNonNull(type);
        this.type = $Gson$Types.canonicalize(type);
        this.rawType = $Gson$Types.getRawType(this.type);
        this.hash = this.type.hashCode();
    }

    public final boolean equals(Object obj) {
        if (!(obj instanceof TypeKey)) {
            return false;
        }
        return $Gson$Types.equals(type, ((TypeKey) obj).type);
    }

    public final int hashCode() {
        return hash;
    }

    public final String toString() {
        return $Gson$Types.typeToString(type);
    }
}
