/*
 * Describes a special topic and its grouped articles: a string hash_id, its texts and image
 * addresses, and a list of Event groups that each hold their own article list. Every field is a
 * plain value with a getter and setter that store and return it unchanged, and groups keeps the
 * very list passed to setGroups.
 */
package net.quavato.aqnc.entity;

import java.util.List;

/**
 * A special topic; its articles come in groups.
 */
public class Topic {

    /**
     * A String, unlike the int ids of Article.
     */
    private String hash_id;
    private String title;
    private String description;
    private String image_url;
    private String thumb_image_url;
    private List<Event> groups;

    public String getHash_id() {
        return hash_id;
    }

    public void setHash_id(String hash_id) {
        this.hash_id = hash_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getImage_url() {
        return image_url;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public String getThumb_image_url() {
        return thumb_image_url;
    }

    public void setThumb_image_url(String thumb_image_url) {
        this.thumb_image_url = thumb_image_url;
    }

    public List<Event> getGroups() {
        return groups;
    }

    public void setGroups(List<Event> groups) {
        this.groups = groups;
    }
}
