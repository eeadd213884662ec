package app.permission;

import android.content.Context;

import java.util.Objects;

/** The argument check of the route pages: the context they are built with must be present. */
public final class PermissionChecker {

    private PermissionChecker() {
    }

    /** The context itself; a missing one is an error. */
    public static Context check(Context context) {
        return Objects.requireNonNull(context, "context");
    }
}
