package playservices;

/**
 * The ML Kit component NaviHelper's factory (ComponentFactory) builds on its one dependency
 * (MlKitComponentDependency).
 */
public final class MlKitComponent {
    public final Object dependency;

    public MlKitComponent(Object dependency) {
        this.dependency = dependency;
    }
}
