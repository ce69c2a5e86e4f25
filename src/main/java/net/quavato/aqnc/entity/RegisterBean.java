package net.quavato.aqnc.entity;

/**
 * The register response: the new user in data and its token beside it.
 */
public class RegisterBean {

    private String code;
    private String msg;
    private User data;
    private String access_token;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public User getData() {
        return data;
    }

    public void setData(User data) {
        this.data = data;
    }

    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    /** Leaves out the tokens, since the string is written to the log. */
    @Override
    public String toString() {
        return "RegisterBean{code='" + code + '\'' +
                ", msg='" + msg + '\'' +
                ", data=" + data +
                '}';
    }
}
