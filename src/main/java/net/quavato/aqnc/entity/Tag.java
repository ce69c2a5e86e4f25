package net.quavato.aqnc.entity;

/**
 * A tag of an article, such as its industry.
 */
public class Tag {

    private String title;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
