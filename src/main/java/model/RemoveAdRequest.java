/*
 * Public fields with no checks; the values are kept just as they are set.
 */
package model;

/**
 * What a remove-ads order asks for: the kind of remove-ads period and its price.
 */
public class RemoveAdRequest {
    public int removeAdType;
    public long amount;
}
