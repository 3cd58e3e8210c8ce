/*
 * Holds a single public, mutable text string set by the constructor.
 */
package com.free.base.data;

public class TextValue {
    public String text;

    public TextValue(String text) {
        this.text = text;
    }
}
