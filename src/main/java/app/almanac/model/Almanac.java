/*
 * Holds one day's almanac record as Gson reads it from JSON: each annotated field takes the value
 * of the JSON key named in its @SerializedName, and the nested HourFortune holds each entry of the
 * hours list. The class does no checks or conversion of its own. Getters and setters only read and
 * write the fields, so any key missing from the JSON leaves its field null.
 */
package app.almanac.model;

import com.google.gson.annotations.SerializedName;
import java.util.Date;
import java.util.List;

public class Almanac {
    
    @SerializedName("id")
    String id;
    
    /**
     * Unlike the other values, this one is turned into a java.util.Date by Gson rather than kept
     * as text. Its JSON form must therefore be one that the Gson instance's date handling accepts.
     */
    @SerializedName("yangli")
    Date solarDate;
    
    @SerializedName("yinli")
    String lunarDate;
    
    @SerializedName("wuxing")
    String wuxing;
    
    @SerializedName("chongsha")
    String chongsha;
    
    @SerializedName("baiji")
    String baiji;
    
    @SerializedName("jishen")
    String jishen;
    
    @SerializedName("yi")
    String yi;
    
    @SerializedName("xiongshen")
    String xiongshen;
    
    
    @SerializedName("ji")
    String ji;
    
    /**
     * With no annotation, Gson matches this field by the name its field naming policy gives, which
     * under the default is "hours". If the key is missing, the list stays null rather than empty,
     * so check it before iterating.
     */
    List<HourFortune> hours;

    public void setSolarDate(Date solarDate) {
        this.solarDate = solarDate;
    }


    public String getChongsha() {
        return chongsha;
    }

    public String getId() {
        return id;
    }

    public String getJi() {
        return ji;
    }

    public String getJishen() {
        return jishen;
    }

    public void setWuxing(String wuxing) {
        this.wuxing = wuxing;
    }

    public String getWuxing() {
        return wuxing;
    }

    public void setYi(String yi) {
        this.yi = yi;
    }

    public Date getSolarDate() {
        return solarDate;
    }

    public String getYi() {
        return yi;
    }

    public String getLunarDate() {
        return lunarDate;
    }

    public String getBaiji() {
        return baiji;
    }

    public void setChongsha(String chongsha) {
        this.chongsha = chongsha;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setJi(String ji) {
        this.ji = ji;
    }

    public void setJishen(String jishen) {
        this.jishen = jishen;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through it show in this object.
     */
    public List<HourFortune> getHours() {
        return hours;
    }

    public void setXiongshen(String xiongshen) {
        this.xiongshen = xiongshen;
    }

    public String getXiongshen() {
        return xiongshen;
    }

    public void setLunarDate(String lunarDate) {
        this.lunarDate = lunarDate;
    }

    public void setBaiji(String baiji) {
        this.baiji = baiji;
    }

    public void setHours(List<HourFortune> hours) {
        this.hours = hours;
    }


    /**
     * One entry of the outer hours list. Its own "hours" key is read as a single String, unlike
     * the outer list of the same name.
     */
    public static class HourFortune {

        @SerializedName("yangli")
        Date solarDate;

        @SerializedName("hours")
        String hours;

        @SerializedName("des")
        String des;

        @SerializedName("yi")
        String yi;

        @SerializedName("ji")
        String ji;

        public void setSolarDate(Date solarDate) {
            this.solarDate = solarDate;
        }

        public String getHours() {
            return hours;
        }

        public String getJi() {
            return ji;
        }

        public Date getSolarDate() {
            return solarDate;
        }

        public String getYi() {
            return yi;
        }

        public String getDes() {
            return des;
        }

        public void setHours(String hours) {
            this.hours = hours;
        }

        public void setJi(String ji) {
            this.ji = ji;
        }

        public void setYi(String yi) {
            this.yi = yi;
        }

        public void setDes(String des) {
            this.des = des;
        }
    }
}
