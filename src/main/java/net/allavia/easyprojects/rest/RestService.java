/*
 * Builds Retrofit proxies of RestApi from one lazily created singleton. Each getter creates a new
 * OkHttp client from getOkHttpBuilder, so all of them use HTTP/1.1, skip redirects and pass
 * through RetryPolicyInterceptor. A getter then adds its own parts: the shared disk cache, an auth
 * interceptor or authenticator, and a base URL either read from UrlUtil at call time or fixed.
 */
package net.allavia.easyprojects.rest;

import java.util.Collections;
import java.util.concurrent.TimeUnit;

import net.allavia.easyprojects.app.EPApplication;
import net.allavia.easyprojects.utils.LogoutUtil;
import net.allavia.easyprojects.utils.UrlUtil;

import okhttp3.Cache;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RestService {

    /**
     * The field is volatile so that double-checked locking never lets another thread see a partly
     * constructed instance.
     */
    private static volatile RestService instance;

    private Cache okHttpCache;

    private RestService() {

    }

    public static RestService getInstance() {
        if (instance == null) {
            synchronized (RestService.class) {
                if (instance == null) {
                    instance = new RestService();
                }
            }
        }
        return instance;
    }

    /**
     * This method is synchronized so that concurrent first calls create only one Cache on the
     * shared cache directory.
     */
    private synchronized Cache getOkHttpCache() {
        if (okHttpCache == null) {
            int cacheSize = 10 * 1024 * 1024; // 10 MiB
            okHttpCache = new Cache(EPApplication.getInstance().getCacheDir(), cacheSize);
        }
        return okHttpCache;
    }

    private OkHttpClient.Builder getOkHttpBuilder(boolean long303TimeOut) {
        HttpLoggingInterceptor logging =
                new HttpLoggingInterceptor();
        // With Level.NONE the interceptor forwards every call without logging anything.
        logging.setLevel(HttpLoggingInterceptor.Level.NONE);
        // A true flag gives 5-minute connect, read and write timeouts; false gives 20 seconds for
        // each.
        int timeOut = long303TimeOut ? 5 : 20;
        TimeUnit unit = long303TimeOut ? TimeUnit.MINUTES : TimeUnit.SECONDS;

        // With redirects off, a 3xx response reaches the caller unchanged. Application
        // interceptors run in the order they are added, logging first and retry second.
        return new OkHttpClient.Builder()
                .protocols(Collections.singletonList(Protocol.HTTP_1_1))
                .addInterceptor(logging)
                .addInterceptor(new RetryPolicyInterceptor())
                .connectTimeout(timeOut, unit)
                .readTimeout(timeOut, unit)
                .writeTimeout(timeOut, unit)
                .followRedirects(false);
    }

    public RestApi getRestApi() {
        Cache cache = getOkHttpCache();
        OkHttpClient.Builder okHttpClient = getOkHttpBuilder(false);
        // Only the two getRestApi variants attach the 10 MiB cache, and OkHttp stores only
        // cacheable GET responses.
        okHttpClient.cache(cache);
        return getRetrofit(okHttpClient.build(), UrlUtil.getValidBaseUrl())
                .create(RestApi.class);
    }

    public RestApi getRestApi(String baseUrl) {
        Cache cache = getOkHttpCache();
        OkHttpClient.Builder okHttpClient = getOkHttpBuilder(false);
        okHttpClient.cache(cache);
        return getRetrofit(okHttpClient.build(), baseUrl)
                .create(RestApi.class);
    }

    /**
     * This client has no cache; BasicAuthRateAppInterceptor runs on each request sent to the fixed
     * host.
     */
    public RestApi getRestApiRateApp() {
        OkHttpClient.Builder okHttpClient = getOkHttpBuilder(false);
        okHttpClient.addInterceptor(new BasicAuthRateAppInterceptor());
        return getRetrofit(okHttpClient.build(), "https://api.delighted.com/")
                .create(RestApi.class);
    }

    /**
     * This client has no cache, and its own authenticator handles 401s from this host in place of
     * RestAuthenticator.
     */
    public RestApi getRestApiIntercom() {
        OkHttpClient.Builder okHttpClient = getOkHttpBuilder(false);
        okHttpClient.authenticator(new IntercomAuthenticator());
        return getRetrofit(okHttpClient.build(), "https://api.intercom.io/")
                .create(RestApi.class);
    }


    /**
     * RestAuthenticator handles 401s, and the AuthorizationInterceptor subclass logs out whenever
     * it calls onErrorForLogout. This client has no cache.
     */
    public RestApi getRestApiWithAuth(boolean long303Timeout) {
        OkHttpClient.Builder okHttpClient = getOkHttpBuilder(long303Timeout);
        okHttpClient.authenticator(new RestAuthenticator())
                .addInterceptor(
                        new AuthorizationInterceptor() {
                            @Override
                            public void onErrorForLogout() {
                                LogoutUtil.logoutBasic();
                            }
                        }
                );
        return getRetrofit(okHttpClient.build(), UrlUtil.getValidBaseUrl())
                .create(RestApi.class);
    }

    /**
     * Retrofit throws on a null or malformed base URL, or one whose path does not end in "/".
     */
    private Retrofit getRetrofit(OkHttpClient okHttpClient, String baseUrl) {
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(okHttpClient)
                .build();
    }
}
