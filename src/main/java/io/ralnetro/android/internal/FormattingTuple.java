/*
 * Result of placeholder formatting: the final message text, an optional throwable and the
 * arguments. Logger builds one and then reads back only the message and the throwable.
 */
package io.ralnetro.android.internal;

public final class FormattingTuple {
    public static FormattingTuple EMPTY = new FormattingTuple(null);

    private String message;
    private Throwable throwable;
    private Object[] argArray;

    public FormattingTuple(String message) {
        this(message, null, null);
    }

    public FormattingTuple(String message, Object[] argArray, Throwable throwable) {
        this.message = message;
        this.throwable = throwable;
        if (throwable == null) {
            this.argArray = argArray;
        } else {
            // A non-null throwable is taken to be the last argument, so the arguments must then be
            // a non-empty array.
            if (argArray == null || argArray.length == 0) {
                throw new IllegalStateException("non-sensical empty or null argument array");
            }
            // The stored arguments leave out that last element: for arguments {a, b, ex}, argArray
            // becomes {a, b}.
            int trimmedCopyLen = argArray.length - 1;
            Object[] trimmedCopy = new Object[trimmedCopyLen];
            System.arraycopy(argArray, 0, trimmedCopy, 0, trimmedCopyLen);
            this.argArray = trimmedCopy;
        }
    }

    public String getMessage() {
        return message;
    }

    public Throwable getThrowable() {
        return throwable;
    }
}
