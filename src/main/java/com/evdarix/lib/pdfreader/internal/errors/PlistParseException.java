/*
 * Reports a property-list parse failure as a ReaderException and keeps the underlying cause.
 */
package com.evdarix.lib.pdfreader.internal.errors;

/**
 * A property list file that is not well-formed or holds an unknown element.
 */
public class PlistParseException extends ReaderException {
    public PlistParseException(String message, Throwable cause) {
        super(message, cause);
    }
}
