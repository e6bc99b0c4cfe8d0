/*
 * Gson fills both fields from the JSON keys "code" and "name". There are no setters, so values
 * come only from parsing.
 */
package network;

/**
 * One currency of the currency list: its code (for example USD) and its Chinese name.
 */
public class TaxItem {
    private String code;
    private String name;

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }
}
