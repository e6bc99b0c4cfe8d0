/*
 * Plain data holder pairing a title, subtitle and numeric code with a FunctionItem detail.
 */
package app.almanac;

import data.model.FunctionItem;

public class AlgorithmItem
{
    public String title;

    public String subtitle;

    public int code;

    public FunctionItem detail;
}
