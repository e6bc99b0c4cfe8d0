/*
 * Callback with one method that takes no arguments and returns nothing.
 */
package app.almanac;

public interface ClickListener {

    void onClick2();

}
