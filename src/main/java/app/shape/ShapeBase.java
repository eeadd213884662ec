package app.shape;

/**
 * Common base of the shape geometry types such as FloatRect; it holds no members of its own.
 */
public abstract class ShapeBase {
}
