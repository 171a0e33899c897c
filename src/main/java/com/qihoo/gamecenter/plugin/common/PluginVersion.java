/*
 * Holds the plugin's version name and numeric version code as compile-time constants.
 */
package com.qihoo.gamecenter.plugin.common;

public class PluginVersion {
    public static final String PLUGIN_PRO_VERSION_NAME = "0.8.4";
    public static final int PLUGIN_PRO_VERSION_CODE = 180; 
    
}
