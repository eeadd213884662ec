package app.func;

@FunctionalInterface
public interface ValueConsumer<T> {

	void accept(T value);

}
