/*
 * Empty public class with no fields, methods or declared constructors.
 */
package io.ralnetro.android.internal;

public class Placeholder {
}
