/*
 * Immutable slice data; getAmount and getScore return the same float, and level is passed through
 * untouched.
 */
package app.almanac;

/**
 * 饼图的一块：名称、占比(%)与颜色资源
 */
public class RateItem {
    private String name;
    private float score;
    private int level;

    public RateItem(String name, float score, int level) {
        this.name = name;
        this.score = score;
        this.level = level;
    }

    public String getName() {
        return name;
    }

    public float getScore() {
        return score;
    }

    public float getAmount() {
        return score;
    }

    public int getLevel() {
        return level;
    }
}
