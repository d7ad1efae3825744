package com.melvebex.powerclean.ramcleanups2018.log;

/**
 * Describes the calling code location for log messages.
 */
public class CallerInfo {

    /**
     * @param depth 1 for the caller of this method, 2 for its caller, and so on
     * @return "File:line method" of that frame
     */
    public static String getFileLineMethod(int depth) {
        StackTraceElement e = frame(depth);
        return e.getFileName() + ":" + e.getLineNumber() + " " + e.getMethodName();
    }

    /**
     * @return the name of the calling method
     */
    public static String methodName() {
        return frame(1).getMethodName();
    }

    private static StackTraceElement frame(int depth) {
        // [0] is this method, [1] the public method above, [2] its caller.
        StackTraceElement[] trace = new Throwable().getStackTrace();
        return trace[Math.min(depth + 1, trace.length - 1)];
    }
}
