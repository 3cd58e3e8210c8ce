/*
 * Declares an empty class; an instance has no fields to carry data.
 */
package com.free.base.data;

public class MarkerData {
}
