package net.quavato.aqnc.entity;

/**
 * The login response: the user in data and the tokens beside it.
 */
public class UserBean extends DataBean<User> {

    private String access_token;
    private String refresh_token;
    private String expires_in;
    private String token_type;

    public String getAccess_token() {
        return access_token;
    }

    public String getRefresh_token() {
        return refresh_token;
    }

    public String getExpires_in() {
        return expires_in;
    }

    public String getToken_type() {
        return token_type;
    }
}
