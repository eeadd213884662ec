/*
 * Declares a callback with a single execute method that takes and returns nothing.
 */
package app.callback;

//操作接口
public interface Action<T>{
    public void execute();
}
