/*
 * Mutable rectangle held as four float edges, built on ShapeBase.
 */
package app.bottombar;

import app.shape.ShapeBase;

public final class FloatRect extends ShapeBase implements Cloneable {

    public float left;

    public float top;

    public float right;

    public float bottom;

}
