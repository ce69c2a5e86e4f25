package net.quavato.aqnc.entity;

/**
 * The register response: the new user in data and its token beside it.
 */
public class RegisterBean extends DataBean<User> {

    private String access_token;

    public String getAccess_token() {
        return access_token;
    }

    /** Leaves out the tokens, since the string is written to the log. */
    @Override
    public String toString() {
        return "RegisterBean{code='" + getCode() + '\'' +
                ", msg='" + getMsg() + '\'' +
                ", data=" + getData() +
                '}';
    }
}
