/*
 * Holds the result of an app version check, exposed through plain getters and setters with no
 * checks: an update flag, the latest and minimum versions, update notes and a base URL.
 */
package com.obbetor.cr.lovesailor.bean;

public class VersionInfBean {

    /**
     * Defaults to 0, and the Strings default to null, until a setter runs; this class does not
     * interpret the int value.
     */
    private int isUpdate;
    private String lastVersion;
    private String minVersion;
    private String updateContent;
    private String baseUrl;

    public int getIsUpdate() {
        return isUpdate;
    }

    public void setIsUpdate(int isUpdate) {
        this.isUpdate = isUpdate;
    }

    public String getLastVersion() {
        return lastVersion;
    }

    public void setLastVersion(String lastVersion) {
        this.lastVersion = lastVersion;
    }

    public String getMinVersion() {
        return minVersion;
    }

    public void setMinVersion(String minVersion) {
        this.minVersion = minVersion;
    }

    public String getUpdateContent() {
        return updateContent;
    }

    public void setUpdateContent(String updateContent) {
        this.updateContent = updateContent;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }
}
