/*
 * Builds and caches one MatrixApiService Retrofit proxy per base URL so callers share a single
 * proxy for each host. Each accessor checks its own static field and, only when it is null, builds
 * the proxy through RetrofitClients.createRetrofit, which supplies the Gson and plain-text
 * converters, the RxJava call adapter and the header-adding HTTP client. Most base URLs are copied
 * from ApiEndpoints when the class initializes. The null check is not synchronized, so concurrent
 * first calls may each build a proxy, and the last assignment is the one kept. The
 * statisticsService and abilityService accessors reuse other accessors' caches.
 */
package app.miteren.cn.converter.gson;

import app.miteren.cn.api2.MatrixApiService;
import app.miteren.cn.utils.ApiEndpoints;

public class ApiClients {
    /**
     * The only base URL taken as a literal; every other URL comes from ApiEndpoints, directly or
     * through resolveUrl.
     */
    public static final String weixinBaseUrl = "https://api.weixin.qq.com/";
    /**
     * Resolved once, when the class initializes, so later changes inside ApiEndpoints do not reach
     * this value.
     */
    public static final String zhuntikuPayUrl = ApiEndpoints.resolveUrl("http://pay.testprep.example/zhuntiku/");

    /**
     * Each field stays null until its accessor is first called, and after that it holds the proxy
     * for one base URL for the rest of the process.
     */
    private static MatrixApiService primaryService;
    private static MatrixApiService secondaryService;
    private static MatrixApiService tertiaryService;
    private static MatrixApiService quaternaryService;
    private static MatrixApiService quinaryService;
    private static MatrixApiService senarySevice;
    private static MatrixApiService septenarySevice;
    private static MatrixApiService octonarySevice;
    private static MatrixApiService nonarySevice;
    private static MatrixApiService denarySevice;
    private static MatrixApiService undenarySevice;

    /**
     * Same lazy pattern, for the WeChat host and the pay host.
     */
    private static MatrixApiService weixinService;
    private static MatrixApiService payService;

    /**
     * These constants are read from ApiEndpoints once, at class initialization, and give each
     * accessor below its base URL.
     */
    public static final String apiAppBaseUrl = ApiEndpoints.apiAppBaseUrl;

    public static final String liveBaseUrl = ApiEndpoints.liveBaseUrl;

    public static final String apiBaseUrl = ApiEndpoints.apiBaseUrl;

    public static final String appConfigBaseUrl = ApiEndpoints.appConfigBaseUrl;

    public static final String tikuRootUrl = ApiEndpoints.tikuRootUrl;

    public static final String apiMvcBaseUrl = ApiEndpoints.apiMvcBaseUrl;

    public static final String wapBaseUrl = ApiEndpoints.wapBaseUrl;

    public static final String coreApiBaseUrl = ApiEndpoints.coreApiBaseUrl;

    public static final String zhuntikuBaseUrl = ApiEndpoints.zhuntikuBaseUrl;

    public static final String apiMvcRootUrl = ApiEndpoints.apiMvcRootUrl;

    public static final String tikuApiBaseUrl = ApiEndpoints.tikuApiBaseUrl;

    public static MatrixApiService weixinService() {
        if (weixinService == null) {
            // Retrofit requires the base URL to end in "/", which this literal does; the URLs
            // taken from ApiEndpoints have to meet the same rule, or build() throws.
            weixinService = RetrofitClients.createRetrofit(weixinBaseUrl).create(MatrixApiService.class);
        }
        return weixinService;
    }

    public static MatrixApiService payService() {
        if (payService == null) {
            payService = RetrofitClients.createRetrofit(zhuntikuPayUrl).create(MatrixApiService.class);
        }
        return payService;
    }

    /**
     * The ordinal-named accessors differ only in the base URL they pass; for example,
     * primaryService uses apiAppBaseUrl and secondaryService uses apiBaseUrl.
     */
    public static MatrixApiService primaryService() {
        if (primaryService == null) {
            primaryService = RetrofitClients.createRetrofit(apiAppBaseUrl).create(MatrixApiService.class);
        }
        return primaryService;
    }

    public static MatrixApiService secondaryService() {
        if (secondaryService == null) {
            secondaryService = RetrofitClients.createRetrofit(apiBaseUrl).create(MatrixApiService.class);
        }
        return secondaryService;
    }

    public static MatrixApiService tertiaryService() {
        if (tertiaryService == null) {
            tertiaryService = RetrofitClients.createRetrofit(apiMvcBaseUrl).create(MatrixApiService.class);
        }
        return tertiaryService;
    }

    public static MatrixApiService quaternaryService() {
        if (quaternaryService == null) {
            quaternaryService = RetrofitClients.createRetrofit(liveBaseUrl).create(MatrixApiService.class);
        }
        return quaternaryService;
    }

    public static MatrixApiService quinaryService() {
        if (quinaryService == null) {
            quinaryService = RetrofitClients.createRetrofit(tikuRootUrl).create(MatrixApiService.class);
        }
        return quinaryService;
    }

    public static MatrixApiService senarySevice() {
        if (senarySevice == null) {
            senarySevice = RetrofitClients.createRetrofit(appConfigBaseUrl).create(MatrixApiService.class);
        }
        return senarySevice;
    }

    public static MatrixApiService septenarySevice() {
        if (septenarySevice == null) {
            septenarySevice = RetrofitClients.createRetrofit(wapBaseUrl).create(MatrixApiService.class);
        }
        return septenarySevice;
    }

    public static MatrixApiService octonarySevice() {
        if (octonarySevice == null) {
            octonarySevice = RetrofitClients.createRetrofit(coreApiBaseUrl).create(MatrixApiService.class);
        }
        return octonarySevice;
    }

    public static MatrixApiService nonarySevice() {
        if (nonarySevice == null) {
            nonarySevice = RetrofitClients.createRetrofit(zhuntikuBaseUrl).create(MatrixApiService.class);
        }
        return nonarySevice;
    }

    public static MatrixApiService denarySevice() {
        if (denarySevice == null) {
            denarySevice = RetrofitClients.createRetrofit(apiMvcRootUrl).create(MatrixApiService.class);
        }
        return denarySevice;
    }
    /**
     * An alias with no cache of its own: it returns the same instance as undenarySevice, which is
     * built from tikuApiBaseUrl.
     */
    public static MatrixApiService statisticsService() { return undenarySevice(); }

    /**
     * Shares quinaryService's proxy, so both accessors talk to tikuRootUrl.
     */
    public static MatrixApiService abilityService() { return quinaryService(); }

    public static MatrixApiService undenarySevice() {
        if (undenarySevice == null) {
            undenarySevice = RetrofitClients.createRetrofit(tikuApiBaseUrl).create(MatrixApiService.class);
        }
        return undenarySevice;
    }
}
