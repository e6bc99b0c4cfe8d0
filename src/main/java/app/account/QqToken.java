/*
 * Gson maps the keys access_token, openid, unionid and headimgurl onto the camel-case fields,
 * while nickname, sex and status match by name. Absent keys leave the ints at 0 and the strings
 * null. Only the token, open id, union id and status have setters, so the other profile fields
 * come from deserialisation.
 */
package app.account;

import com.google.gson.annotations.SerializedName;

/**
 * A third-party (QQ or WeChat) sign-in: the token and the user's profile, as the QQ SDK or WeChat's sns/userinfo
 * answer gives them. AccountManager.login sends the profile as "extra".
 */
public class QqToken {
    @SerializedName("access_token")
    private String accessToken;
    @SerializedName("openid")
    private String openId;
    @SerializedName("unionid")
    private String unionId;
    private String nickname;
    private int sex;
    @SerializedName("headimgurl")
    private String iconUrl;
    private int status;

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    /** The id the account server knows the user by: the union id once known, else the open id. */
    public String getUserId() {
        // Only null is tested: unionid "u1" with openid "o1" gives "u1", no unionid gives "o1",
        // and an empty union id still wins.
        return unionId != null ? unionId : openId;
    }

    public void setUnionId(String unionId) {
        this.unionId = unionId;
    }

    public String getNickname() {
        return nickname;
    }

    public int getSex() {
        return sex;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
