package app.camera;

/**
 * A single abstract method, so a lambda can implement it.
 */
public interface IntTransform {

    /**
     * Maps an int to another int.
     *
     * @param input an arbitrary int
     * @return the mapped int
     */
    int transform(int input);
}
