package oa;

/** The dependency of the ML Kit component ua.c_2, looked up by this class in the container. */
public final class g_2 {
}
