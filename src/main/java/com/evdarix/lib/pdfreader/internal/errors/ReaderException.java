/*
 * Checked exception for reader failures, carrying a message, an underlying cause, or both, in the
 * same forms as the standard exception constructors.
 */
package com.evdarix.lib.pdfreader.internal.errors;

public class ReaderException extends Exception {
    public ReaderException(String message) {
        super(message);
    }

    public ReaderException(String message, Throwable cause) {
        super(message, cause);
    }

    public ReaderException(Throwable cause) {
        super(cause);
    }
}
