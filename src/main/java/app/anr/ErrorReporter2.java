/*
 * Routes logged errors to a shared static ErrorReporter at level 1, and drops them when none is
 * assigned.
 */
package app.anr;

public class ErrorReporter2 {

	public static ErrorReporter logger;
	public Thread.UncaughtExceptionHandler exceptionHandler;
	public boolean enabled = true;
	  
    /**
     * 记录出错信息
     * 
     */
    public static void logError(Throwable exception, String className,
            String funcName) {
        ErrorReporter logger = ErrorReporter2.logger;
        if (logger != null) {
            logger.log(1, className, funcName, exception);
        }
    }
}
