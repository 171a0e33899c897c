/*
 * Lifecycle callbacks of a placement's content: none, ready, shown and closed, plus click and
 * dismiss, which carry the attached action.
 */
package io.ralnetro.android;

/**
 * Receives placement content callbacks, on the thread that called RalneTroCore.setListener.
 */
public interface RalneTroListener {
  void onPlacementContentNone(String placement);
  void onPlacementContentReady(String placement);
  void onPlacementContentShow(String placement);
  void onPlacementContentClose(String placement);
  void onPlacementContentClick(String placement, ActionRequest action);
  void onPlacementContentDismiss(String placement, ActionRequest action);
}
