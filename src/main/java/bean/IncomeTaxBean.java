/*
 * Holds one city's tax inputs as Gson reads them. The JSON key "rate" becomes the nested
 * Insurance, and each SerializedName maps a JSON key onto a field. All figures stay strings, so
 * turning them into numbers is left to whoever reads them. Both classes are Serializable, so a
 * city can travel between screens in an Intent or Bundle extra.
 */
package bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A city of the income tax page: its name and, under "rate", its social-insurance and
 * housing-fund bases (yuan) and rates (percent), as the assets city_wages.json and
 * hotcity_wages.json and IncomeTaxCity.CUSTOM_CITY_RATE_JSON give them.
 */
public class IncomeTaxBean implements Serializable {
    private String cityName;
    @SerializedName("rate")
    private Insurance insurance;

    /**
     * Builds a city in code. Gson-made objects bypass this constructor and get their fields filled
     * directly.
     */
    public IncomeTaxBean(String cityName, Insurance insurance) {
        this.cityName = cityName;
        this.insurance = insurance;
    }

    public String getCityName() {
        return cityName;
    }

    public Insurance getInsurance() {
        return insurance;
    }

    /**
     * The bases and rates for one city. The base bounds have getters only, while every rate also
     * has a setter, so the rates can be changed without touching the bases.
     */
    public static class Insurance implements Serializable {
        /**
         * Four base bounds in yuan: social insurance first, then housing fund, each with the upper
         * bound before the lower.
         */
        @SerializedName("shebaoMax")
        private String socialBaseUpper;
        @SerializedName("shebaoMin")
        private String socialBaseLower;
        @SerializedName("gongJiJinMax")
        private String providentBaseUpper;
        @SerializedName("gongJiJinMin")
        private String providentBaseLower;
        /**
         * Rates come in pairs, the unit's share before the person's, for pension, medical,
         * unemployment, injury, maternity and housing fund.
         */
        @SerializedName("yanglaoCompany")
        private String unitPension;
        @SerializedName("yanglaoPerson")
        private String personalPension;
        @SerializedName("yiliaoCompany")
        private String unitMedical;
        @SerializedName("yiliaoPerson")
        private String personalMedical;
        @SerializedName("shiyeCompany")
        private String unitUnemployment;
        @SerializedName("shiyePerson")
        private String personalUnemployment;
        @SerializedName("gongShangCompany")
        private String unitInjury;
        @SerializedName("gongShangPerson")
        private String personalInjury;
        @SerializedName("shengyuCompany")
        private String unitMaternity;
        @SerializedName("shengyuPerson")
        private String personalMaternity;
        @SerializedName("jiJinCompany")
        private String unitHousingFund;
        @SerializedName("jiJinPerson")
        private String personalHousingFund;

        /**
         * Returns null when the JSON lacks the key, because Gson leaves absent fields unset.
         */
        public String getSocialBaseUpper() {
            return socialBaseUpper;
        }

        public String getSocialBaseLower() {
            return socialBaseLower;
        }

        public String getProvidentBaseUpper() {
            return providentBaseUpper;
        }

        public String getProvidentBaseLower() {
            return providentBaseLower;
        }

        public String getUnitPension() {
            return unitPension;
        }

        /**
         * Rate setters store the text exactly as given, with no check on its format.
         */
        public void setUnitPension(String unitPension) {
            this.unitPension = unitPension;
        }

        public String getPersonalPension() {
            return personalPension;
        }

        public void setPersonalPension(String personalPension) {
            this.personalPension = personalPension;
        }

        public String getUnitMedical() {
            return unitMedical;
        }

        public void setUnitMedical(String unitMedical) {
            this.unitMedical = unitMedical;
        }

        public String getPersonalMedical() {
            return personalMedical;
        }

        public void setPersonalMedical(String personalMedical) {
            this.personalMedical = personalMedical;
        }

        public String getUnitUnemployment() {
            return unitUnemployment;
        }

        public void setUnitUnemployment(String unitUnemployment) {
            this.unitUnemployment = unitUnemployment;
        }

        public String getPersonalUnemployment() {
            return personalUnemployment;
        }

        public void setPersonalUnemployment(String personalUnemployment) {
            this.personalUnemployment = personalUnemployment;
        }

        public String getUnitInjury() {
            return unitInjury;
        }

        public void setUnitInjury(String unitInjury) {
            this.unitInjury = unitInjury;
        }

        public String getPersonalInjury() {
            return personalInjury;
        }

        public void setPersonalInjury(String personalInjury) {
            this.personalInjury = personalInjury;
        }

        public String getUnitMaternity() {
            return unitMaternity;
        }

        public void setUnitMaternity(String unitMaternity) {
            this.unitMaternity = unitMaternity;
        }

        public String getPersonalMaternity() {
            return personalMaternity;
        }

        public void setPersonalMaternity(String personalMaternity) {
            this.personalMaternity = personalMaternity;
        }

        public String getUnitHousingFund() {
            return unitHousingFund;
        }

        public void setUnitHousingFund(String unitHousingFund) {
            this.unitHousingFund = unitHousingFund;
        }

        public String getPersonalHousingFund() {
            return personalHousingFund;
        }

        public void setPersonalHousingFund(String personalHousingFund) {
            this.personalHousingFund = personalHousingFund;
        }
    }
}
