/*
 * Holds one comment's text, its update time as an unparsed string and the User who wrote it; every
 * field starts null, and each setter stores its argument as given.
 */
package net.quavato.aqnc.entity;

/**
 * A comment under an article, with the user who wrote it.
 */
public class Comment {

    private String content;
    private String updated_at;
    private User user;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getUpdated_at() {
        return updated_at;
    }

    public void setUpdated_at(String updated_at) {
        this.updated_at = updated_at;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }
}
