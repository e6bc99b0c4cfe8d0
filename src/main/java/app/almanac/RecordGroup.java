/*
 * Plain data holder pairing one RecordRow item with a list of RecordRow items.
 */
package app.almanac;

import java.util.List;

public class RecordGroup
{
    public RecordRow item;

    public List<RecordRow> items;
}
