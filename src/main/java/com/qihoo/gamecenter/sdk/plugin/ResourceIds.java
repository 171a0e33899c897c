/*
 * Looks up resource ids by name in the context's own package through Resources.getIdentifier,
 * which returns 0 when no such resource exists. The methods differ only in the type string they
 * pass: string, drawable, layout, id, color or dimen.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.content.Context;

public final class ResourceIds {
  public static int getStringId(Context context, String name) { return context.getResources().getIdentifier(name, "string", context.getPackageName()); }

  public static int getDrawableId(Context context, String name) { return context.getResources().getIdentifier(name, "drawable", context.getPackageName()); }

  public static int getLayoutId(Context context, String name) { return context.getResources().getIdentifier(name, "layout", context.getPackageName()); }

  public static int getViewId(Context context, String name) { return context.getResources().getIdentifier(name, "id", context.getPackageName()); }

  public static int getColorId(Context context, String name) { return context.getResources().getIdentifier(name, "color", context.getPackageName()); }
  
  public static int getDimenId(Context context, String name) { return context.getResources().getIdentifier(name, "dimen", context.getPackageName()); }
}
