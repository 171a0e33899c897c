/*
 * Last-resort binding strategy: it always reports itself supported, and tryBind switches the layer
 * to view 2 with state 1 for the SDK's own login and registration, then returns true.
 */
package com.qihoo.gamecenter.sdk.plugin;

final class NoServiceBindHandler
  extends BindStrategy
{
  final LoginLayer layer;
  
  private NoServiceBindHandler(LoginLayer loginLayer)
  {
    super(loginLayer, (byte)0);
    layer = loginLayer;
  }
  
  /**
   * Package-level entry point; the byte argument is ignored.
   */
  NoServiceBindHandler(LoginLayer loginLayer, byte unused)
  {
    this(loginLayer);
  }
  
  @Override
  public final boolean isVersionSupported()
  {
    return true;
  }
  
  @Override
  public final boolean tryBind()
  {
    Logger.debug("LoginLayer", "无法绑定任何服务，将使用SDK登录注册。");
    layer.switchViewWithState(2, 1, null);
    return true;
  }
}
