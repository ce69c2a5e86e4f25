package net.quavato.aqnc.data;

import b.ab;
import b.ac;
import b.ad;
import b.r;
import b.u;
import b.v;
import b.x;
import b.y;

import com.a.a.a.a.g;

import java.io.IOException;
import java.net.URLDecoder;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;

import net.quavato.aqnc.util.AppLogger;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitClient {

    public static final String DEFAULT_TIMEOUT = "10000";
    private Retrofit retrofit;

    private RetrofitClient() {
        initRetrofit();
    }

    private void initRetrofit()
    {
        // The same manager instance that backs the socket factory is also passed to the client
        // builder, so both agree on which chains are trusted.
        SslUtils.CheckedTrustManager manager = new SslUtils.CheckedTrustManager();
        SSLSocketFactory sslSocketFactory = null;
        try {
            SSLContext sc = SSLContext.getInstance("TLS");
            sc.init(null, new TrustManager[]{manager}, new SecureRandom());
            sslSocketFactory = sc.getSocketFactory();
        } catch (Exception e) {
            e.printStackTrace();
        }

        SignInterceptor signInterceptor = new SignInterceptor();
        y client = new y.a_2()
                //添加拦截器
                .a(signInterceptor)
                .a(sslSocketFactory,manager)
                .a(SslUtils.createHostnameVerifier())

                .c();

        retrofit = new Retrofit.Builder()
                .baseUrl("https://www.news.example/")
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(g.a())
                .client(client)
                .build();
    }

    public ApiService getApiService() {

        // Each call creates a new service proxy from the shared Retrofit instance.
        return retrofit.create(ApiService.class);
    }
    private static class Holder {
        /**
         * Created on first getInstance; the JVM's class initialisation makes that happen once.
         */
        private static final RetrofitClient INSTANCE = new RetrofitClient();
    }
    public static RetrofitClient getInstance() {
        return RetrofitClient.Holder.INSTANCE;
    }

    class SignInterceptor implements v {
        @Override
        public ad a(v.a_2 chain) throws IOException {

            // Form fields are added first and query parameters after, so a query value overwrites
            // a form field with the same key.
            Map<String, String> params = new HashMap<>();
            ab request = chain.a();
            u url = request.a();
            String host = url.i();
            ac body = request.d();
            if (body != null)
            {
                if(body instanceof r)
                {
                    r formbody = (r) body;
                    int len = formbody.a();
                    for(int i=0;i<len;i++)
                    {
                        params.put(formbody.a(i),formbody.c(i));
                    }
                }
                else if (body instanceof x)
                {
                    x multipartBody = (x) body;
                    multipartBody.d();
                }
            }
            u.a_2 uBuilder = url.u();
            for (String k : url.r())
            {
                String value = url.c(k);
                params.put(k, value);
                uBuilder.a(k, value);
            }

            // Only requests to this host are signed.
            if("www.news.example".equals(host))
            {
                uBuilder.a("referer", "app");
                params.put("referer", "app");
                // The timestamp is in milliseconds, so each request signs a different string.
                String time = String.valueOf(System.currentTimeMillis());
                uBuilder.a("time", time);
                params.put("time",  time);
                StringBuilder sbSign = new StringBuilder();
                Object[] paramsKey = params.keySet().toArray();
                // Keys are sorted in natural String order, which is case sensitive, with uppercase
                // before lowercase.
                Arrays.sort(paramsKey);
                for (Object k : paramsKey)
                {
                    String key = (String)k;
                    String paramValue = params.get(key);
                    // Decoded key and value pairs are joined with no separator. For example, a=1
                    // and b=2 give a1b2refererapptime1700000000000, then the fixed suffix.
                    sbSign.append(URLDecoder.decode(key,"utf-8")).append(URLDecoder.decode(paramValue,"utf-8"));
                }
                sbSign.append("SIGN_SECRET_PLACEHOLDER");
                String sign = com.umeng.socialize.g.b.b_2.a(sbSign.toString());
                uBuilder.a("sign", sign);
                uBuilder.c();
            }
            String token = UserUtils.getAccessToken();
            // The header is always set. When no user is stored the token is empty and the header
            // is just "Bearer ".
            ab build = request.f().a(uBuilder.c())
                    .b("Authorization","Bearer " +token)
                    .d();

            // Only a masked value is logged, so the token does not reach the log.
            AppLogger.warn("Header: Bearer ****");

            return chain.a(build);
        }
    }

}
