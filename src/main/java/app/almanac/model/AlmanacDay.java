/*
 * Holds a day's calendar details as String fields, each with a plain getter and setter. No field
 * carries a @SerializedName, so any JSON mapping relies on the field names exactly as written.
 * Fields never set stay null.
 */
package app.almanac.model;

public class AlmanacDay {
    /**
     * Kept as text here, while Almanac holds its solar date as a Date, so moving a value between
     * the two needs an explicit parse or format.
     */
    String solarDate;
    String lunarDay;
    String lunarMonth;
    /**
     * Year, month and day ganzhi are three separate strings. Nothing ties them together or checks
     * them against solarDate.
     */
    String ganzhiYear;
    String ganzhiMonth;
    String ganzhiDay;
    /**
     * Day and hour fortune are single strings here, not a list like Almanac's hours, so per-hour
     * detail must be packed into hourFortune by whoever fills it.
     */
    String dayFortune;
    String hourFortune;
    String jianChu;
    String chongsha;
    String constellation;
    String wuxing;
    String xingxiu;
    String zodiac;
    /**
     * The fields are package-private, so code in this package can read or write them directly,
     * bypassing the setters.
     */
    String pengzu;

    public String getGanzhiYear() {
        return ganzhiYear;
    }

    public String getGanzhiMonth() {
        return ganzhiMonth;
    }

    public String getSolarDate() {
        return solarDate;
    }

    public String getPengzu() {
        return pengzu;
    }

    public String getLunarDay() {
        return lunarDay;
    }

    public String getDayFortune() {
        return dayFortune;
    }

    public String getHourFortune() {
        return hourFortune;
    }

    public String getLunarMonth() {
        return lunarMonth;
    }

    public String getJianChu() {
        return jianChu;
    }

    public String getChongsha() {
        return chongsha;
    }

    public String getGanzhiDay() {
        return ganzhiDay;
    }

    public String getZodiac() {
        return zodiac;
    }

    public String getWuxing() {
        return wuxing;
    }

    public String getConstellation() {
        return constellation;
    }

    public String getXingxiu() {
        return xingxiu;
    }

    public void setGanzhiYear(String ganzhiYear) {
        this.ganzhiYear = ganzhiYear;
    }

    public void setGanzhiMonth(String ganzhiMonth) {
        this.ganzhiMonth = ganzhiMonth;
    }

    public void setSolarDate(String solarDate) {
        this.solarDate = solarDate;
    }

    public void setPengzu(String pengzu) {
        this.pengzu = pengzu;
    }

    public void setLunarDay(String lunarDay) {
        this.lunarDay = lunarDay;
    }

    public void setDayFortune(String dayFortune) {
        this.dayFortune = dayFortune;
    }

    public void setHourFortune(String hourFortune) {
        this.hourFortune = hourFortune;
    }

    public void setLunarMonth(String lunarMonth) {
        this.lunarMonth = lunarMonth;
    }

    public void setJianChu(String jianChu) {
        this.jianChu = jianChu;
    }

    public void setChongsha(String chongsha) {
        this.chongsha = chongsha;
    }

    public void setGanzhiDay(String ganzhiDay) {
        this.ganzhiDay = ganzhiDay;
    }

    public void setZodiac(String zodiac) {
        this.zodiac = zodiac;
    }

    public void setWuxing(String wuxing) {
        this.wuxing = wuxing;
    }

    public void setConstellation(String constellation) {
        this.constellation = constellation;
    }

    public void setXingxiu(String xingxiu) {
        this.xingxiu = xingxiu;
    }
}
