/*
 * Consumer of one value, usable wherever RxJava expects a Consumer.
 */
package app.func;

@FunctionalInterface
public interface ValueConsumer<T> extends io.reactivex.rxjava3.functions.Consumer<T> {

	void accept(T value);

}
