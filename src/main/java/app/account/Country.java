/*
 * Immutable holder for one country entry, whose name, dialling code and phone-number pattern are
 * fixed by the constructor, with no setters.
 */
package app.account;

/**
 * A country of the login screen's country list: its name, dialling code and the pattern of its mobile numbers.
 */
public class Country {
    private String name;
    private String code;
    private String phoneRule;

    /**
     * No argument is checked; nulls are stored as given.
     */
    public Country(String name, String code, String phoneRule) {
        this.name = name;
        this.code = code;
        this.phoneRule = phoneRule;
    }

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }

    /** The pattern of the country's mobile numbers. */
    public String getPhoneRule() {
        return phoneRule;
    }
}
