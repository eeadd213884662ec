package u9;

/**
 * The component factory of ML Kit's component registry under the name the app's merged class
 * NaviHelper implements it by: builds a component from the components it depends on. Nothing in
 * the app registers it (ML Kit is replaced, see stubs/libs/com/google/mlkit).
 */
public interface e_2 {
    Object b(w_2 container);
}
