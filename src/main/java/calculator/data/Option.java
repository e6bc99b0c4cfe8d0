/*
 * Mutable public fields. One class serves both entries and section headers, and selected tells the
 * two apart.
 */
package calculator.data;

/**
 * One row of a choice list: an entry shows its name (value holds what it stands for), a header
 * row (selected) shows its value, such as the letter of an A-Z section.
 */
public class Option {
    public String name;
    public String value;
    public boolean selected;

    public Option(String name, String value, boolean selected) {
        this.name = name;
        this.value = value;
        this.selected = selected;
    }
}
