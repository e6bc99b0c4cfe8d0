/*
 * Plain public fields filled from the start config; events starts as an empty string rather than
 * null, so it can be read without a null check.
 */
package app.almanac;

/**
 * An app recommended on the splash screen: its picture, what a tap does (operationType 1 downloads the apk, 2 opens
 * redirectUrl) and the events (dis, cli, down, ins) reported to eventUrl.
 */
public class LaunchEntry {
    public String apkName;
    public String title;
    public String imgUrl;
    public String apkUrl;
    public int autoRate;
    public String events = "";
    public String eventUrl;
    public int operationType;
    public int redirectAutoRate;
    public String redirectUrl;
}
