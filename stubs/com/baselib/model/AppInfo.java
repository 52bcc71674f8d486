/*
 * Stand-in for the maker's base library app entry (com.baselib.model.AppInfo), written from the
 * app's calls.
 */
package com.baselib.model;

/**
 * One of the maker's apps: its store package, its name and its icon's key.
 */
public class AppInfo {
    private final String packageName;
    private final String name;
    private final String icon;

    public AppInfo(String packageName, String name, String icon) {
        this.packageName = packageName;
        this.name = name;
        this.icon = icon;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }
}
