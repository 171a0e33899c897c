/*
 * Formats messages with "{}" placeholders and writes them to Android logcat. The varargs log fills
 * the placeholders in order with arguments through ObjectFormatter and takes a trailing Throwable
 * argument as the exception. It then hands the text and the throwable to the second log, which
 * prints them as separate entries.
 */
package io.ralnetro.android.internal;

import android.util.Log;

import java.util.HashMap;

public final class Logger {
    public static void log(int priority, String tag, String message, Object... args) {
        // A throwable is only recognised as the last argument; a null or empty array yields none.
        Throwable throwable = ((args == null || args.length == 0) || !(args[args.length - 1] instanceof Throwable)) ? null
                : (Throwable) args[args.length - 1];
        final FormattingTuple ft;
        // With a null message no text is logged, only the throwable if there is one.
        if (message == null) {
            ft = new FormattingTuple(null, args, throwable);
        } else if (args != null) {
            final StringBuffer buf = new StringBuffer(message.length() + 50);
            int breakOffset = 0;
            int i = 0;
            // Each pass finds the next "{}" at or after breakOffset. i counts the arguments used
            // so far, so placeholders beyond the number of arguments stay literal.
            while (i < args.length) {
                int tokenOffset = message.indexOf("{}", breakOffset);
                if (tokenOffset == -1) {
                    // breakOffset still 0 means nothing was substituted or escaped, so the
                    // original message is logged unchanged.
                    if (breakOffset == 0) {
                        FormattingTuple unformatted = new FormattingTuple(message, args, throwable);
                        log(priority, tag, unformatted.getMessage(), unformatted.getThrowable());
                        return;
                    } else {
                        // This path keeps the detected throwable however many arguments were used,
                        // unlike the check after the loop.
                        buf.append(message.substring(breakOffset, message.length()));
                        FormattingTuple partial = new FormattingTuple(buf.toString(), args, throwable);
                        log(priority, tag, partial.getMessage(), partial.getThrowable());
                        return;
                    }
                } else {
                    // A single backslash before "{}" escapes it: the backslash is dropped, "{" is
                    // written and scanning resumes at the "}" without using an argument. So "a \{}
                    // b" with one argument gives "a {} b".
                    boolean isEscaped = (tokenOffset != 0) && message.charAt(tokenOffset - 1) == '\\';
                    if (isEscaped) {
                        // Two backslashes escape the backslash instead: one backslash is kept and
                        // the argument is still substituted.
                        boolean isDoubleEscaped = (tokenOffset >= 2) && message.charAt(tokenOffset - 2) == '\\';
                        if (isDoubleEscaped) {
                            buf.append(message.substring(breakOffset, tokenOffset - 1));
                            // A fresh map is used per argument, so the arrays tracked while
                            // formatting one argument do not affect the next.
                            ObjectFormatter.formatObject(buf, args[i], new HashMap<String, Object>());
                            breakOffset = tokenOffset + 2;
                            i += 1;
                        } else {
                            buf.append(message.substring(breakOffset, tokenOffset - 1));
                            buf.append('{');
                            breakOffset = tokenOffset + 1;
                            // don't consume any
                        }
                    } else {
                        buf.append(message.substring(breakOffset, tokenOffset));
                        ObjectFormatter.formatObject(buf, args[i], new HashMap<String, Object>());
                        breakOffset = tokenOffset + 2;
                        i += 1;
                    }
                }
            }
            buf.append(message.substring(breakOffset, message.length()));
            int consumedArgCount = i;
            // The throwable is kept only when consumedArgCount is below args.length - 1. With
            // three arguments and one placeholder it is kept; with three arguments and two
            // placeholders it is dropped.
            if (consumedArgCount < args.length - 1) {
                ft = new FormattingTuple(buf.toString(), args, throwable);
            } else {
                ft = new FormattingTuple(buf.toString(), args, null);
            }
        } else {
            ft = new FormattingTuple(message);
        }
        // getThrowable is statically a Throwable, so this call selects the two-argument overload
        // rather than the varargs one.
        log(priority, tag, ft.getMessage(), ft.getThrowable());
    }

    /**
     * Prints nothing when both message and throwable are null. The stack trace goes out as its own
     * entry with the same priority and tag.
     */
    public static void log(int priority, String tag, String message, Throwable t) {
        if (message != null) {
            Log.println(priority, tag, message);
        }
        if (t != null) {
            Log.println(priority, tag, Log.getStackTraceString(t));
        }
    }
}
