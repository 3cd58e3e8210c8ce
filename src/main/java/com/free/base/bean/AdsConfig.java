package com.free.base.bean;

/**
 * Self-promotion card sent with the signup reply ("ads_config"): the promoted app's package, icon
 * URL, title and description.
 */
public class AdsConfig {
    private String packageName;
    private String icon;
    private String title;
    private String desc;

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
