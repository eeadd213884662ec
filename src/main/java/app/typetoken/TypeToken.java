/*
 * Captures a full generic type at runtime, either from the type argument of an anonymous direct
 * subclass or from a Type passed in. The canonical type, its raw class and its hash are fixed at
 * construction, and equality compares the types through TypeUtils.
 */
package app.typetoken;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Objects;

import app.reflect.TypeUtils;

public class TypeToken<T> {
    public final Class<? super T> rawType;
    public final Type type;
    public final int hash;

    public TypeToken() {
        // For new TypeToken<List<String>>() {} the generic superclass is TypeToken<List<String>>,
        // giving type List<String> and raw type List.
        Type superclass = getClass().getGenericSuperclass();
        if (superclass instanceof ParameterizedType) {
            ParameterizedType parameterized = (ParameterizedType) superclass;
            if (parameterized.getRawType() == TypeToken.class) {
                this.type = TypeUtils.canonicalize(parameterized.getActualTypeArguments()[0]);
                this.rawType = (Class<? super T>) TypeUtils.getRawType(type);
                this.hash = type.hashCode();
                return;
            }
        } else if (superclass == TypeToken.class) {
            throw new IllegalStateException(
                    "TypeToken must be created with a type argument: new TypeToken<...>() {}; "
                            + "When using code shrinkers (ProGuard, R8, ...) make sure that generic "
                            + "signatures are preserved.");
        }
        throw new IllegalStateException("Must only create direct subclasses of TypeToken");
    }

    public TypeToken(final Type type) {
        // A null type throws NullPointerException before anything is stored.
        this.type = TypeUtils.canonicalize(Objects.requireNonNull(type));
        this.rawType = (Class<? super T>) TypeUtils.getRawType(this.type);
        this.hash = this.type.hashCode();
    }

    final public boolean equals(Object o) {
        return o instanceof TypeToken<?> && TypeUtils.typesEqual(type, ((TypeToken<?>) o).type);
    }

    final public int hashCode() {
        return this.hash;
    }

    final public String toString() {
        return TypeUtils.typeToString(type);
    }
}
