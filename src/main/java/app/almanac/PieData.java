package app.almanac;

/**
 * One slice of a pie: its value, label and colour, stored without any checks.
 */
public class PieData
{
    public float value;

    public String label;

    public int color;
}
