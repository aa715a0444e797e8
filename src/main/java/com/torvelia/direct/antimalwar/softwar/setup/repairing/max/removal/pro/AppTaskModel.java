/*
 * Plain data for one app row: package name, label and permission count, with identity taken from
 * the package name alone.
 */
package com.torvelia.direct.antimalwar.softwar.setup.repairing.max.removal.pro;

import android.text.TextUtils;

/**
 * An app in Manage apps. Two models are equal when their package names are, so a trusted app read
 * back from SharedPreference matches the one in the list.
 */
public class AppTaskModel {
    String pkgName;
    String appName;
    int permissionsTotal;

    public String getPkgName() {
        return pkgName;
    }

    public void setPkgName(String pkgName) {
        this.pkgName = pkgName;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public int getPermissionsTotal() {
        return permissionsTotal;
    }

    public void setPermissionsTotal(int permissionsTotal) {
        this.permissionsTotal = permissionsTotal;
    }

    @Override
    public boolean equals(Object other) {
        // TextUtils.equals is null-safe, so two models with null package names are equal.
        return other instanceof AppTaskModel && TextUtils.equals(pkgName, ((AppTaskModel) other).pkgName);
    }

    @Override
    public int hashCode() {
        // Kept in step with equals: the same package name gives the same hash, and null maps to 0.
        return pkgName == null ? 0 : pkgName.hashCode();
    }
}
