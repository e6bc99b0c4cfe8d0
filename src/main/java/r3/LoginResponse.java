/*
 * Holds a login reply: access token, token type, lifetime, scope, member id and a message. It has
 * only getters and no constructor, so every field stays null or 0 unless something outside fills
 * it.
 */
package r3;

/**
 * The account server's answer to a login (ApiUrls.LOGIN).
 */
public class LoginResponse {
    private String accessToken;
    private String memberId;
    private String tokenType;
    private int expiresIn;
    private String scope;
    private String message;

    public String getAccessToken() {
        return accessToken;
    }

    public String getMemberId() {
        return memberId;
    }

    public String getTokenType() {
        return tokenType;
    }

    public int getExpiresIn() {
        return expiresIn;
    }

    public String getScope() {
        return scope;
    }

    public String getMessage() {
        return message;
    }
}
