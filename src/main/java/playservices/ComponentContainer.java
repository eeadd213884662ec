package playservices;

/** The container a component factory (ComponentFactory) takes its dependencies from, by class. */
public interface ComponentContainer {
    Object get(Class<?> type);
}
