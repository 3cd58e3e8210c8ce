/*
 * Declares a class with no fields or methods; instances carry no data.
 */
package com.free.base.data;

public class BlankData {
}
