/*
 * A Callable whose call returns an Object and throws no checked exception.
 */
package io.ralnetro.android.internal;

import java.util.concurrent.Callable;

/**
 * A callable task.
 */
public interface Task extends Callable {
  @Override Object call();
}
