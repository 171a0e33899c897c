/*
 * Runnable posted to the main thread that asks the core's property store to request content for
 * one name with the flag set to false, the counterpart of the activate task.
 */
package io.ralnetro.android.internal;

final class DeactivatePropertyTask implements Runnable {
  final RalneTroCore core;
  final String name;

  DeactivatePropertyTask(RalneTroCore core, String name) {
    this.core = core;
    this.name = name;
  }

  @Override
  public final void run() {
    core.propertyStore.requestContent(name, false);
  }
}
