/*
 * Lists every kind of token a JSON reader can report when it peeks at the next value.
 */
package io.ralnetro.android.internal;

/**
 * Kinds of token returned by JsonReader.peek.
 */
public enum JsonToken {
  BEGIN_ARRAY, END_ARRAY, BEGIN_OBJECT, END_OBJECT, NAME, STRING, NUMBER, BOOLEAN, NULL, END_DOCUMENT
}
