/*
 * Argument-less action, usable wherever RxJava expects an Action.
 */
package app.func;

@FunctionalInterface
public interface VoidAction extends io.reactivex.rxjava3.functions.Action {

	void run();

}
