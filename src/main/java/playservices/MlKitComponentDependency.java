package playservices;

/** The dependency of the ML Kit component MlKitComponent, looked up by this class in the container. */
public final class MlKitComponentDependency {
}
