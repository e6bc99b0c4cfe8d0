/*
 * Holds only string keys for intent extras; the constants at the bottom are aliases, so a value
 * put under one name is read under any alias of the same key.
 */
package com.teltenex.calculator.activity;

/**
 * The intent extras that the web pages (ADActivity, ADActivityTwo, RecommendFragment and their page clients) hand to
 * each other and to the share sheet WebViewShareActivity. The EXTRA_* names are the same extras under the names
 * ADActivity and AdWebViewClient use.
 */
public class CommonShareActivity {
    /** Whether the page shows its toolbar with a share button. */
    public static final String webShareFlag = "web_share_flag";
    public static final String webExtraTitle = "web_extra_title";
    public static final String webExtraContent = "web_extra_content";
    /** The share image: an address, or "local" for the app's own share logo. */
    public static final String webExtraLogoUrl = "web_extra_logo_url";
    /** The address of the page that is shared. */
    public static final String webExtraWebUrl = "web_extra_web_url";

    /**
     * Each alias equals one of the four keys above; EXTRA_URL and EXTRA_SHARE_IMAGE both name the
     * logo key, and only EXTRA_PAGE_URL names the page address.
     */
    public static final String EXTRA_SHARE_MODE = webShareFlag;
    public static final String EXTRA_SHARE_FLAG = webShareFlag;
    public static final String EXTRA_TITLE = webExtraTitle;
    public static final String EXTRA_SHARE_TITLE = webExtraTitle;
    public static final String EXTRA_TEXT = webExtraContent;
    public static final String EXTRA_SHARE_CONTENT = webExtraContent;
    public static final String EXTRA_URL = webExtraLogoUrl;
    public static final String EXTRA_SHARE_IMAGE = webExtraLogoUrl;
    public static final String EXTRA_PAGE_URL = webExtraWebUrl;
}
