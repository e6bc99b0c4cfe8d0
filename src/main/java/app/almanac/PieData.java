package app.almanac;

/**
 * Plain holder; ratio, label and size are stored without any checks.
 */
public class PieData
{
    public float ratio;

    public String label;

    public int size;
}
