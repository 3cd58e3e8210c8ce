package com.free.base.bean;

import android.graphics.drawable.Drawable;

/**
 * One share channel of the invite grid: its id (an activity class name, or mail, com.android.mms,
 * copy, more), the source tag sent with the invite, the text and icon shown, and its position.
 */
public class AppInfo {
    private int index;
    private String id;
    private String channel;
    private String text;
    private String label;
    private Drawable icon;

    public void setIndex(int index) {
        this.index = index;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public Drawable getIcon() {
        return icon;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }
}
