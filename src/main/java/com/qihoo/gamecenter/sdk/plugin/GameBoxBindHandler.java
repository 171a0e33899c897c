/*
 * Binding strategy that, when a name is reported by LoginLayer.getCurrentUser, records that user
 * in the local user history without binding anything. Support depends only on
 * layer.isMapAvailable(), and tryBind returns false on every path, whether or not a user was
 * recorded.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.text.TextUtils;

final class GameBoxBindHandler
  extends BindStrategy
{
  final LoginLayer layer;
  
  private GameBoxBindHandler(LoginLayer loginLayer)
  {
    super(loginLayer, (byte)0);
    layer = loginLayer;
  }
  
  /**
   * Package-level entry point; the byte argument is ignored and construction goes through the
   * private constructor.
   */
  GameBoxBindHandler(LoginLayer loginLayer, byte unused)
  {
    this(loginLayer);
  }
  
  @Override
  public final boolean isVersionSupported()
  {
    return layer.isMapAvailable();
  }
  
  @Override
  public final boolean tryBind()
  {
    String gameBoxUser = LoginLayer.getCurrentUser(layer.activity);
    Logger.debug("BindGameBoxService", new StringBuilder("gb name is : ").append(gameBoxUser == null ? "null" : gameBoxUser).toString());
    // A null or empty name leaves the history and the current user untouched.
    if (!TextUtils.isEmpty(gameBoxUser))
    {
      String currentUser = PrefsStore.getCurrentUser(layer.activity);
      // When the reported name already matches the current user, nothing is written.
      if (!gameBoxUser.equals(currentUser))
      {
        UserHistory userHistory = new UserHistory(layer.activity, null);
        String password = userHistory.getPasswordFor(gameBoxUser);
        // A password already stored for this name is kept; otherwise the placeholder "auto" is
        // saved with the name.
        if (TextUtils.isEmpty(password)) {
          password = "auto";
        }
        Logger.debug("BindGameBoxService", "add user name: " + gameBoxUser);
        userHistory.saveUser(gameBoxUser, password);
        // The name becomes the current user only when none is stored, so an existing choice is
        // never replaced.
        if (TextUtils.isEmpty(currentUser)) {
          PrefsStore.setCurrentUser(layer.activity, gameBoxUser);
        }
      }
    }
    return false;
  }
}
