/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.qihoo.gamecenter.sdk.plugin;

final class EmptyHolder2 {
}
