/*
 * Plain holder for the two values the server sends: an int version_code and a String download_url,
 * read and set only through the getters and setters below.
 */
package net.quavato.aqnc.entity;

/**
 * The newest Android version the server offers.
 */
public class Version {

    private int version_code;
    private String download_url;

    public int getVersion_code() {
        return version_code;
    }

    public void setVersion_code(int version_code) {
        this.version_code = version_code;
    }

    public String getDownload_url() {
        return download_url;
    }

    public void setDownload_url(String download_url) {
        this.download_url = download_url;
    }
}
