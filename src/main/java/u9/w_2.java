package u9;

/** The container a component factory (e_2) takes its dependencies from, by class. */
public interface w_2 {
    Object j(Class<?> type);
}
