/*
 * Row data for a list of installed apps: package and display name, icon, permission count, id,
 * list position and a selection flag. The four-argument constructor fills the identity and count
 * fields, and the setters fill everything else later.
 */
package com.torvelia.direct.antimalwar.softwar.setup.repairing.max.removal.pro.Models;

import android.graphics.drawable.Drawable;

public class ListInstalledAppModel {
    /**
     * Public and also reachable through getIcon and setIcon; neither constructor sets it, so it
     * stays null until assigned.
     */
    public Drawable icon;
    private int id;
    String pkgName;
    String appName;
    int permissionsTotal;
    /**
     * Rows start unselected, and only setSelected changes this.
     */
    boolean selected = false;
    int position;

    /**
     * Leaves every field at its default (null, 0, false), so every value comes through the
     * setters.
     */
    public ListInstalledAppModel(){
    }

    /**
     * Sets neither icon, selected nor position; position stays 0 until setPosition is called.
     */
    public ListInstalledAppModel(int id, String pkgName, String appName, int permissionsTotal){
        this.id = id;
        this.pkgName = pkgName;
        this.appName = appName;
        this.permissionsTotal = permissionsTotal;
    }

    public String getAppName() {
        return appName;
    }
    public Drawable getIcon() {
        return icon;
    }

    public int getId() {
        return id;
    }

    public int getPermissionsTotal() {
        return permissionsTotal;
    }

    public String getPkgName() {
        return pkgName;
    }

    public int getPosition() {
        return position;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setPermissionsTotal(int permissionsTotal) {
        this.permissionsTotal = permissionsTotal;
    }

    public void setPkgName(String pkgName) {
        this.pkgName = pkgName;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
