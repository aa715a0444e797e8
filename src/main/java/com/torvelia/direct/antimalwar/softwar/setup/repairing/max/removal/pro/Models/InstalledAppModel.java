/*
 * Plain holder that pairs a package name with a size as a long; both fields stay null and 0 until
 * their setters are called.
 */
package com.torvelia.direct.antimalwar.softwar.setup.repairing.max.removal.pro.Models;

public class InstalledAppModel {
    long appSize;
    String pkgName;
    public long getAppSize() {
        return appSize;
    }
    public String getPkgName() {
        return pkgName;
    }
    public void setAppSize(long appSize) {
        this.appSize = appSize;
    }

    public void setPkgName(String pkgName) {
        this.pkgName = pkgName;
    }
}
