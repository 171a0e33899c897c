/*
 * A reward action whose fields match the arguments of onRewardRequest.
 */
package io.ralnetro.android;

public interface RewardRequest extends ActionRequest {
  String getId();
  String getName();
  int getQuantity();
  String getToken();
}
