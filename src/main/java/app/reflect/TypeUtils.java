package app.reflect;

import com.google.gson.internal.$Gson$Types;

import java.lang.reflect.Type;

/**
 * The type helpers of the app's type token (a copy of Gson's TypeToken): Gson's own type helpers
 * do the work.
 */
public final class TypeUtils {
    private TypeUtils() {
    }

    public static Type canonicalize(Type type) {
        return $Gson$Types.canonicalize(type);
    }

    public static Class<?> getRawType(Type type) {
        return $Gson$Types.getRawType(type);
    }

    public static boolean typesEqual(Type a, Type b) {
        return $Gson$Types.equals(a, b);
    }

    public static String typeToString(Type type) {
        return $Gson$Types.typeToString(type);
    }
}
