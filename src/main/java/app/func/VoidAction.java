package app.func;

@FunctionalInterface
public interface VoidAction {

	void run();

}
