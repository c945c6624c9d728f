package com.torrora.and;

public class Constant {

    /** The box's web address: a placeholder, no real host. */
    public static final String BOX_HOST = "https://box.sdkvendor.example/";
    public static final String PRODUCT_ID = "1";
    public static final String CHANNEL_ID = "1";
    public static final String DEFAULT_REFERER = BOX_HOST;
}
