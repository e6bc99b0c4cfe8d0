/*
 * Gson maps "error_code" and "result" through SerializedName, and the nested Data maps "list". The
 * code is kept as a String, so it must be compared with "0", not 0. A key missing from the JSON
 * leaves its field null, so getData() and getList() can return null.
 */
package network;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Answer of the currency list query: {"error_code": "0", "result": {"list": [{"code", "name"}]}}.
 */
public class TaxResponse {
    @SerializedName("error_code")
    private String code;

    @SerializedName("result")
    private Data data;

    public String getCode() {
        return code;
    }

    public Data getData() {
        return data;
    }

    public static class Data {
        private List<TaxItem> list;

        public List<TaxItem> getList() {
            return list;
        }
    }
}
