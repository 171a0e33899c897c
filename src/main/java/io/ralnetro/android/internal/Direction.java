/*
 * Four directions: left and right, up and down.
 */
package io.ralnetro.android.internal;

/**
 * Directions.
 */
public enum Direction {
  LEFT, RIGHT, UP, DOWN;
}
