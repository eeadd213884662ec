package playservices;

/**
 * The component factory of ML Kit's component registry, as the app's merged class NaviHelper
 * implements it: builds a component from the components it depends on. Nothing in the app
 * registers it (ML Kit is replaced, see stubs/libs/com/google/mlkit).
 */
public interface ComponentFactory {
    Object create(ComponentContainer container);
}
