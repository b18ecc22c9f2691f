/*
 * Checked IOException subtype that adds no fields or behaviour, so callers can catch it
 * separately.
 */
package com.evdarix.foundation;

import java.io.IOException;

public class InvalidFileHeaderException extends IOException {}
