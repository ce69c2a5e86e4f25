/*
 * Plain data holder for one saved login: nine fields that match the nine columns of UserDao's
 * table in the same order. UserDao fills a new object through the nine-argument constructor when
 * it reads a row, refills an existing one through the setters, and reads every field back through
 * the getters when it binds an insert or update.
 */
package net.quavato.aqnc.entity;

/**
 * The logged-in user, stored by UserDao. The token fields arrive on the login response, not
 * inside its data, and are copied here before the user is saved.
 */
public class User {

    /**
     * Primary key, mapped to the _id column; it stays null until the first insert, when UserDao
     * stores the new row id here, and UserDao.hasKey reports false while it is null.
     */
    private Long table_id;
    private String user_id;
    private String username;
    private String type_id;
    private String thumb_avatar_url;
    private String access_token;
    private String refresh_token;
    /**
     * Kept as text exactly as received; nothing here turns it into a number or a time.
     */
    private String expires_in;
    private String token_type;

    public User() {
    }

    /**
     * Arguments follow the column order 0 to 8 that UserDao.readEntity reads, so adding a field
     * means changing both together.
     */
    public User(Long table_id, String user_id, String username, String type_id, String thumb_avatar_url, String access_token, String refresh_token, String expires_in, String token_type) {
        this.table_id = table_id;
        this.user_id = user_id;
        this.username = username;
        this.type_id = type_id;
        this.thumb_avatar_url = thumb_avatar_url;
        this.access_token = access_token;
        this.refresh_token = refresh_token;
        this.expires_in = expires_in;
        this.token_type = token_type;
    }

    public Long getTable_id() {
        return table_id;
    }

    public void setTable_id(Long table_id) {
        this.table_id = table_id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getType_id() {
        return type_id;
    }

    public void setType_id(String type_id) {
        this.type_id = type_id;
    }

    public String getThumb_avatar_url() {
        return thumb_avatar_url;
    }

    public void setThumb_avatar_url(String thumb_avatar_url) {
        this.thumb_avatar_url = thumb_avatar_url;
    }

    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public String getRefresh_token() {
        return refresh_token;
    }

    public void setRefresh_token(String refresh_token) {
        this.refresh_token = refresh_token;
    }

    public String getExpires_in() {
        return expires_in;
    }

    public void setExpires_in(String expires_in) {
        this.expires_in = expires_in;
    }

    public String getToken_type() {
        return token_type;
    }

    public void setToken_type(String token_type) {
        this.token_type = token_type;
    }

    /** Leaves out the tokens, since the string is written to the log. */
    @Override
    public String toString() {
        return "User{table_id=" + table_id +
                ", user_id='" + user_id + '\'' +
                ", username='" + username + '\'' +
                ", type_id='" + type_id + '\'' +
                ", thumb_avatar_url='" + thumb_avatar_url + '\'' +
                '}';
    }
}
