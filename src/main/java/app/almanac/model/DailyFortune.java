/*
 * Holds one fortune entry as five String fields, each read and written only through its plain
 * getter and setter. Nothing validates or derives values, and with no Gson annotations any JSON
 * mapping depends on the field names as written.
 */
package app.almanac.model;

public class DailyFortune {
    String code;
    String name;
    String fortune;
    String luck;
    String tip;

    public String getName() {
        return name;
    }

    public String getTip() {
        return tip;
    }

    public String getCode() {
        return code;
    }

    public String getFortune() {
        return fortune;
    }

    public String getLuck() {
        return luck;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setFortune(String fortune) {
        this.fortune = fortune;
    }

    public void setLuck(String luck) {
        this.luck = luck;
    }
}
