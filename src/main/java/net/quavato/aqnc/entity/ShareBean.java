package net.quavato.aqnc.entity;

/**
 * What ShareUtil shares: a web page with its title, summary and picture. res_id, a drawable used
 * when there is no picture URL, stays 0 unless set.
 */
public class ShareBean {

    private String title;
    private String summary;
    private String thumb_image_url;
    private String url;
    private int res_id;

    public ShareBean(String title, String summary, String thumb_image_url, String url) {
        this.title = title;
        this.summary = summary;
        this.thumb_image_url = thumb_image_url;
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public String getSummary() {
        return summary;
    }

    public String getThumb_image_url() {
        return thumb_image_url;
    }

    public String getUrl() {
        return url;
    }

    public int getRes_id() {
        return res_id;
    }

    public void setRes_id(int res_id) {
        this.res_id = res_id;
    }
}
