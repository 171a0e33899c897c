/*
 * Interface with no members, usable only as a type marker.
 */
package com.qihoo.gamecenter.sdk.plugin;

public abstract interface EmptyMarker
{
}
