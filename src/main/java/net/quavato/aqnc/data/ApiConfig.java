package net.quavato.aqnc.data;

/**
 * Where the news API and its captcha image are served. Defaults to the real addresses; the system
 * properties aqnc.api.baseUrl and aqnc.api.captchaUrl point the app elsewhere (the launcher and the
 * tests point it at the stand-in server). Read once by RetrofitClient when it is first created.
 */
public class ApiConfig {

    public static final String BASE_URL_PROPERTY = "aqnc.api.baseUrl";
    public static final String CAPTCHA_URL_PROPERTY = "aqnc.api.captchaUrl";

    public static String getBaseUrl() {
        return System.getProperty(BASE_URL_PROPERTY, "https://www.news.example/");
    }

    /** The captcha image address, without the sessionkey query. */
    public static String getCaptchaUrl() {
        String base = System.getProperty(BASE_URL_PROPERTY);
        return System.getProperty(CAPTCHA_URL_PROPERTY,
                base != null ? base + "api/captcha" : "http://www.news-host.example/api/captcha");
    }
}
