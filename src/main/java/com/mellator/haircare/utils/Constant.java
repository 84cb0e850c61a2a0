/*
 * Holds two static int values; only recActivity is non-final, so any code can reassign it.
 */
package com.mellator.haircare.utils;

public class Constant {
    public static final int maxdisplay = 6;
    public static int recActivity=0;
}
