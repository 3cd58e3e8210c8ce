/*
 * Pairs an integer code with a label string, both fixed by the constructor and only read
 * afterwards.
 */
package com.free.base.data;

public class CodeLabel {
  private int code;
  private String label;

  public CodeLabel(int code, String label) {
    this.code = code;
    this.label = label;
  }

  public int getCode() {
    return code;
  }

  public String getLabel() {
    return label;
  }
}
