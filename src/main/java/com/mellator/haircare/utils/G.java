/*
 * Holds two static strings; only url is non-final, so any code may reassign it.
 */
package com.mellator.haircare.utils;

public class G {
    public static final String PREFRENCE_NAME ="com.vue.ourvyara";
    public static String url="http://service.example/dataservice.svc/";

}
