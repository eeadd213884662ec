package database;

/**
 * A database wrapper that reports each SQL statement before running it (the type of
 * TaskDispatchRunnable kind 2 and EventRunnable's default kind, whose bodies are not in the tree).
 */
public interface QueryInterceptor {
}
