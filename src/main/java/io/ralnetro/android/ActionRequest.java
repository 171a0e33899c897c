/*
 * Double dispatch: each request kind calls its own listener method.
 */
package io.ralnetro.android;

/**
 * An action attached to placement content; dispatchTo hands it to the matching listener call.
 */
public interface ActionRequest {
  void dispatchTo(ActionRequestListener listener);
}
