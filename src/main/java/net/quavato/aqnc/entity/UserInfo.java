package net.quavato.aqnc.entity;

/**
 * The profile the server returns for the logged-in user.
 */
public class UserInfo {

    private String thumb_avatar_url;

    public String getThumb_avatar_url() {
        return thumb_avatar_url;
    }

    public void setThumb_avatar_url(String thumb_avatar_url) {
        this.thumb_avatar_url = thumb_avatar_url;
    }
}
