/*
 * Specializes HolderBase.Typed for any value type V without adding members.
 */
package app.viewholder;

public final class GenericHolder<V> extends HolderBase.Typed<V> {
}
