/*
 * Runnable posted to the main thread that asks the core's property store to request content for
 * one name with the flag set to true.
 */
package io.ralnetro.android.internal;

final class ActivatePropertyTask implements Runnable {
  final RalneTroCore core;
  final String name;

  ActivatePropertyTask(RalneTroCore core, String name) {
    this.core = core;
    this.name = name;
  }

  @Override
  public final void run() {
    core.propertyStore.requestContent(name, true);
  }
}
