package com.ralvarix;

/**
 * Annotation for variables, return types, and parameters that cannot be null.
 */
public @interface NonNull {
}
