/*
 * Plain data holder pairing a FunctionItem image with an enabled flag.
 */
package app.almanac;

import data.model.FunctionItem;

public class AlgorithmWrapper
{
    public FunctionItem image;

    public boolean enabled;
}
