/*
 * Builds the Retrofit and OkHttp stack that both this class and ApiClients use, and caches
 * StudyApiService proxies per base URL with the same lazy, unsynchronized null check.
 * createRetrofit registers the Gson converter before the plain-text one and attaches a new
 * OkHttpClient from createHttpClient. Because each Retrofit gets its own client, each cached
 * service has its own connection pool and dispatcher. That client stamps identification headers on
 * every request. Named accessors such as classService and studyService are aliases that return one
 * of the ordinal-named caches.
 */
package app.miteren.cn.converter.gson;

import app.miteren.cn.api2.StudyApiService;
import app.miteren.cn.converter.text.StringConverterFactory;
import app.miteren.cn.utils.ApiEndpoints;
import app.miteren.cn.utils.AppConstants;
import app.miteren.cn.utils.AppUtils;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

public class RetrofitClients {
    /**
     * Resolved once at class initialization, and used only by defaultPayService.
     */
    public static final String payBaseUrl = ApiEndpoints.resolveUrl("http://pay.testprep.example/");

    private static StudyApiService primaryPayService;
    private static StudyApiService secondaryPayService;
    private static StudyApiService tertiaryPayService;
    private static StudyApiService quaternaryPayService;
    private static StudyApiService quinaryPayService;
    private static StudyApiService senaryPayService;
    private static StudyApiService septenaryPayService;
    private static StudyApiService octonaryPayService;
    private static StudyApiService nonaryPayService;
    private static StudyApiService denaryPayService;
    private static StudyApiService undenaryPayService;

    /**
     * Overwritten on every payServiceFor call, so it holds only the most recent custom-host proxy.
     */
    private static StudyApiService customPayService;

    private static StudyApiService defaultPayService;

    public static final String apiAppBaseUrl = ApiEndpoints.apiAppBaseUrl;

    public static final String apiBaseUrl = ApiEndpoints.apiBaseUrl;

    public static final String apiMvcBaseUrl = ApiEndpoints.apiMvcBaseUrl;

    public static final String liveBaseUrl = ApiEndpoints.liveBaseUrl;

    public static final String tikuRootUrl = ApiEndpoints.tikuRootUrl;

    public static final String appConfigBaseUrl = ApiEndpoints.appConfigBaseUrl;

    public static final String wapBaseUrl = ApiEndpoints.wapBaseUrl;

    public static final String coreApiBaseUrl = ApiEndpoints.coreApiBaseUrl;
    public static final String zhuntikuBaseUrl = ApiEndpoints.zhuntikuBaseUrl;

    public static final String apiMvcRootUrl = ApiEndpoints.apiMvcRootUrl;
    public static final String tikuApiBaseUrl = ApiEndpoints.tikuApiBaseUrl;

    public static StudyApiService primaryPayService() {
        if (primaryPayService == null) {
            primaryPayService = createRetrofit(apiAppBaseUrl).create(StudyApiService.class);
        }
        return primaryPayService;
    }

    /**
     * No caching: every call builds a new Retrofit and a new OkHttpClient. A null host throws a
     * NullPointerException on endsWith.
     */
    public static StudyApiService payServiceFor(String host) {
        if (!host.endsWith("/")) {
            host = host + "/";
        }
        customPayService = createRetrofit(host).create(StudyApiService.class);
        return customPayService;
    }

    public static StudyApiService secondaryPayService() {
        if (secondaryPayService == null) {
            secondaryPayService = createRetrofit(apiBaseUrl).create(StudyApiService.class);
        }
        return secondaryPayService;
    }

    public static StudyApiService tertiaryPayService() {
        if (tertiaryPayService == null) {
            tertiaryPayService = createRetrofit(apiMvcBaseUrl).create(StudyApiService.class);
        }
        return tertiaryPayService;
    }

    public static StudyApiService quaternaryPayService() {
        if (quaternaryPayService == null) {
            quaternaryPayService = createRetrofit(liveBaseUrl).create(StudyApiService.class);
        }
        return quaternaryPayService;
    }

    public static StudyApiService quinaryPayService() {
        if (quinaryPayService == null) {
            quinaryPayService = createRetrofit(tikuRootUrl).create(StudyApiService.class);
        }
        return quinaryPayService;
    }

    public static StudyApiService senaryPayService() {
        if (senaryPayService == null) {
            senaryPayService = createRetrofit(appConfigBaseUrl).create(StudyApiService.class);
        }
        return senaryPayService;
    }

    public static StudyApiService septenaryPayService() {
        if (septenaryPayService == null) {
            septenaryPayService = createRetrofit(wapBaseUrl).create(StudyApiService.class);
        }
        return septenaryPayService;
    }

    public static StudyApiService octonaryPayService() {
        if (octonaryPayService == null) {
            octonaryPayService = createRetrofit(coreApiBaseUrl).create(StudyApiService.class);
        }
        return octonaryPayService;
    }

    public static StudyApiService nonaryPayService() {
        if (nonaryPayService == null) {
            nonaryPayService = createRetrofit(zhuntikuBaseUrl).create(StudyApiService.class);
        }
        return nonaryPayService;
    }

    public static StudyApiService denaryPayService() {
        if (denaryPayService == null) {
            denaryPayService = createRetrofit(apiMvcRootUrl).create(StudyApiService.class);
        }
        return denaryPayService;
    }
    public static StudyApiService undenaryPayService() {
        if (undenaryPayService == null) {
            undenaryPayService = createRetrofit(tikuApiBaseUrl).create(StudyApiService.class);
        }
        return undenaryPayService;
    }

    public static StudyApiService defaultPayService() {
        if (defaultPayService == null) {
            defaultPayService = createRetrofit(payBaseUrl).create(StudyApiService.class);
        }
        return defaultPayService;
    }

    /**
     * The aliases below share caches: studyService and notesService return the same denary proxy,
     * jsonService and questionService share the undenary proxy, and vivoPayService returns the
     * proxy for payBaseUrl.
     */
    public static StudyApiService classService() { return tertiaryPayService(); }

    public static StudyApiService productService() { return quaternaryPayService(); }

    public static StudyApiService configService() { return senaryPayService(); }

    public static StudyApiService examService() { return octonaryPayService(); }

    public static StudyApiService studyService() { return denaryPayService(); }

    public static StudyApiService notesService() { return denaryPayService(); }

    public static StudyApiService jsonService() { return undenaryPayService(); }

    public static StudyApiService questionService() { return undenaryPayService(); }

    public static StudyApiService vivoPayService() { return defaultPayService(); }

    /**
     * Retrofit asks converter factories in the order they were added. StringConverterFactory
     * accepts every type, so adding it before Gson would send every body through as plain text.
     */
    public static Retrofit createRetrofit(String host) {
        // The Gson factory declines String bodies, so those fall through to the plain-text factory
        return new Retrofit.Builder()
                .addConverterFactory(GsonConverterFactory.create())
                .addConverterFactory(StringConverterFactory.create())
                .client(createHttpClient())
                .baseUrl(host)
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
    }

    /**
     * All three timeouts use the same AppConstants value, and retryOnConnectionFailure lets OkHttp
     * retry silently after a connection-level failure.
     */
    public static OkHttpClient createHttpClient() {
        return new OkHttpClient.Builder()
                .connectTimeout(AppConstants.TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .readTimeout(AppConstants.TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .writeTimeout(AppConstants.TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .retryOnConnectionFailure(true)
                .addInterceptor(new Interceptor() {
                    // Adds the client identification headers to every request
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        Request request = chain.request();
                        // header() replaces any existing value of the same name, so a User-Agent,
                        // Series or key header set on a service method is overwritten here.
                        request = request
                                .newBuilder()
                                .header("User-Agent", AppUtils.getUserAgent())
                                .header("Series", "" + AppUtils.getAppSeries())
                                .header("key", AppUtils.buildSign())
                                .build();
                        // As an application interceptor, this runs once per call, before OkHttp's
                        // own retries and redirects.
                        return chain.proceed(request);
                    }
                })
                .build();
    }
}
