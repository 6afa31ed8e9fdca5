/*
 * Plain holder for one sponsored app entry: its package name, display name and logo address.
 * AppAdapter shows the name and downloads the logo, and AppStart prints the name and package.
 */
package com.midavia.playerapp.ads;

public class AdItem {
    private String packageName;
    private String appName;
    private String logoUrl;

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }
}
