/*
 * Three public string constants; as compile-time constants, their values are inlined wherever
 * referenced.
 */
package com.belterio.ylwx.mobile.baidupush;

public class Constants {
    //传递给activity的值的key
    public static final String PUSH_MESSAGE_TITLE="pushMessageTitle";
    public static final String PUSH_MESSAGE_CONTENT="pushMessageContent";
    public static final String CUSTOM_KEY ="myKey";
}
