/*
 * Holds one account's profile, login token, binding and score fields as a plain bean whose only
 * logic is one number parse. Several fields are reached through more than one getter or setter
 * name. Every such alias reads or writes the same backing field, so a value set under one name is
 * seen under all of them. No setter validates or copies its argument, so null and any string are
 * stored as given.
 */
package app.account;

/**
 * 账号信息: the row kept by AccountProvider (see AccountManager.toContentValues) and the fields the account screens,
 * the My page and the pay screens read. Some fields are read under several names; those getters return the same value.
 */
public class UserInfo {
    private String memberId;
    private String memberName;
    private String nickname;
    private String password;
    private String email;
    private String mobile;
    private String loginType;
    /**
     * Starts at 2 so a bean never passed to setSex reads as the unset value of the getSex code
     * list. setSex stores any int without a range check.
     */
    private int sex = 2;
    private String iconUrl;
    /**
     * Kept as the raw string and parsed on each read by getVipExpireTime, so a malformed value is
     * stored without error and only turns into 0 when read.
     */
    private String removeAdDay;
    private String qqOpenId;
    private String qqName;
    private String qqBind;
    private String qqUnionId;
    private String wxOpenId;
    private String wxName;
    private String wxBind;
    /**
     * Read through both isModifiedAccount and canModifyAccount, which return the same flag.
     */
    private boolean modifiedAccount;
    private String chgMemberNameDesc;
    private String accessToken;
    private String tokenType;
    private int expiresIn;
    private boolean newCreated;
    private String scope;
    /**
     * Only stored here; nothing in this class combines it with expiresIn.
     */
    private long loginTime;
    /**
     * Written by both setEmptyPwd and setEmptyPassword, so whichever is called last wins.
     */
    private boolean emptyPwd;
    /**
     * One joined string; splitting it into ids is left to the reader.
     */
    private String themeIds;

    // 积分及签到 (from RewardConfig, filled by AccountManager.getAccount)
    private String displayName;
    /**
     * Held as a string, unlike exchangeRate, so no arithmetic is done on it here.
     */
    private String score;
    /**
     * Stays 0 until setExchangeRate is called.
     */
    private int exchangeRate;
    private String signTip;
    private String signRule;
    private String signRate;
    private String signTarget;
    private String signNote;

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public String getMemberName() {
        return memberName;
    }

    public void setMemberName(String memberName) {
        this.memberName = memberName;
    }

    /** 登录时输入的账号 */
    public String getAccount() {
        return memberName;
    }

    /**
     * Returns memberName, the same value getAccount and getMemberName give.
     */
    public String getUserName() {
        return memberName;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    /**
     * getNickName, getNick and getName all return the nickname field, and setNick writes that same
     * field.
     */
    public String getNickName() {
        return nickname;
    }

    public String getNick() {
        return nickname;
    }

    public void setNick(String nick) {
        this.nickname = nick;
    }

    public String getName() {
        return nickname;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    /**
     * Alias of getMobile.
     */
    public String getPhone() {
        return mobile;
    }

    public String getLoginType() {
        return loginType;
    }

    public void setLoginType(String loginType) {
        this.loginType = loginType;
    }

    /** 0 男, 1 女, 2 未设置 */
    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    /** A web address, or the name of a built-in head portrait drawable (account_head_portrait1...6). */
    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    /**
     * getIcon, getAvatar and getHeadPortrait return iconUrl, and setIcon writes iconUrl, so all of
     * these names share one value.
     */
    public String getIcon() {
        return iconUrl;
    }

    public void setIcon(String icon) {
        this.iconUrl = icon;
    }

    public String getAvatar() {
        return iconUrl;
    }

    public String getHeadPortrait() {
        return iconUrl;
    }

    /** The VIP (no ads) expiry, in milliseconds since 1970, as the server sends it. */
    public String getRemoveAdDay() {
        return removeAdDay;
    }

    public void setRemoveAdDay(String removeAdDay) {
        this.removeAdDay = removeAdDay;
    }

    /**
     * Parses removeAdDay on every call rather than caching it. A null, empty or non-integer string
     * makes Long.parseLong throw NumberFormatException, which is caught and turned into 0. For
     * example, "86400000" gives 86400000, while "" and "12.5" both give 0. A value too large for a
     * long also gives 0.
     */
    public long getVipExpireTime() {
        try {
            return Long.parseLong(removeAdDay);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Delegates to getVipExpireTime, so it has the same parse and the same fallback to 0.
     */
    public long getExpireTime() {
        return getVipExpireTime();
    }

    public String getQqOpenId() {
        return qqOpenId;
    }

    public void setQqOpenId(String qqOpenId) {
        this.qqOpenId = qqOpenId;
    }

    /**
     * Alias of getQqOpenId.
     */
    public String getQqId() {
        return qqOpenId;
    }

    public String getQqName() {
        return qqName;
    }

    public void setQqName(String qqName) {
        this.qqName = qqName;
    }

    public String getQqBind() {
        return qqBind;
    }

    public void setQqBind(String qqBind) {
        this.qqBind = qqBind;
    }

    public void setQqUnionId(String qqUnionId) {
        this.qqUnionId = qqUnionId;
    }

    public String getWxOpenId() {
        return wxOpenId;
    }

    public void setWxOpenId(String wxOpenId) {
        this.wxOpenId = wxOpenId;
    }

    /**
     * Alias of getWxOpenId.
     */
    public String getWxId() {
        return wxOpenId;
    }

    public String getWxName() {
        return wxName;
    }

    public void setWxName(String wxName) {
        this.wxName = wxName;
    }

    public String getWxBind() {
        return wxBind;
    }

    public void setWxBind(String wxBind) {
        this.wxBind = wxBind;
    }

    /** Whether the account name may still be changed (the server's chgMemberName). */
    public boolean isModifiedAccount() {
        return modifiedAccount;
    }

    public void setModifiedAccount(boolean modifiedAccount) {
        this.modifiedAccount = modifiedAccount;
    }

    /**
     * Returns the same flag as isModifiedAccount.
     */
    public boolean canModifyAccount() {
        return modifiedAccount;
    }

    public void setChgMemberNameDesc(String chgMemberNameDesc) {
        this.chgMemberNameDesc = chgMemberNameDesc;
    }

    /**
     * Returns the text stored by setChgMemberNameDesc; the field has no getter under its own name.
     */
    public String getAccountTip() {
        return chgMemberNameDesc;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    /**
     * Alias of getAccessToken.
     */
    public String getToken() {
        return accessToken;
    }

    public String getTokenType() {
        return tokenType;
    }

    public void setTokenType(String tokenType) {
        this.tokenType = tokenType;
    }

    /** Seconds from loginTime. */
    public int getExpiresIn() {
        return expiresIn;
    }

    public void setExpiresIn(int expiresIn) {
        this.expiresIn = expiresIn;
    }

    public boolean isNewCreated() {
        return newCreated;
    }

    public void setNewCreated(boolean newCreated) {
        this.newCreated = newCreated;
    }

    public String getScope() {
        return scope;
    }

    public void setScope(String scope) {
        this.scope = scope;
    }

    public long getLoginTime() {
        return loginTime;
    }

    public void setLoginTime(long loginTime) {
        this.loginTime = loginTime;
    }

    public boolean isEmptyPwd() {
        return emptyPwd;
    }

    public void setEmptyPwd(boolean emptyPwd) {
        this.emptyPwd = emptyPwd;
    }

    /**
     * isEmptyPassword and setEmptyPassword share the emptyPwd field with isEmptyPwd and
     * setEmptyPwd.
     */
    public boolean isEmptyPassword() {
        return emptyPwd;
    }

    public void setEmptyPassword(boolean emptyPassword) {
        this.emptyPwd = emptyPassword;
    }

    /** Theme ids joined by "&=&". */
    public String getThemeIds() {
        return themeIds;
    }

    public void setThemeIds(String themeIds) {
        this.themeIds = themeIds;
    }

    /** "我的" and the score unit name, such as 我的豆豆. */
    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    /**
     * Returns displayName, the same value as getDisplayName.
     */
    public String getScoreUnitName() {
        return displayName;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    /** Score units per yuan. */
    public int getExchangeRate() {
        return exchangeRate;
    }

    public void setExchangeRate(int exchangeRate) {
        this.exchangeRate = exchangeRate;
    }

    /**
     * The sign-in fields signTip through signNote can only be written through this class; none has
     * a getter here.
     */
    public void setSignTip(String signTip) {
        this.signTip = signTip;
    }

    public void setSignRule(String signRule) {
        this.signRule = signRule;
    }

    public void setSignRate(String signRate) {
        this.signRate = signRate;
    }

    public void setSignTarget(String signTarget) {
        this.signTarget = signTarget;
    }

    public void setSignNote(String signNote) {
        this.signNote = signNote;
    }
}
