package app.miteren.cn.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import app.miteren.cn.base.BaseActivity;

import cn.miteren.sjjuzhentiku.R;

import com.squareup.okhttp.Callback;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

/**
 * One request to the URL the caller built. Without a JSON body execute() is a GET, with one it
 * POSTs the JSON; execute(RequestBody) POSTs a form. The reply reaches the caller's handler as
 * msg.what = the caller's code and msg.obj = the body as a String, or "error" when the request
 * fails or the server answers with a non-2xx status.
 */
public class HttpTask {

    public static final String ERROR = "error";

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    private static OkHttpClient client;

    private final Handler handler;
    private final String url;
    private final String json;
    private final int what;

    public HttpTask(Context context, Handler handler, String url, int what) {
        this(context, handler, url, null, what);
    }

    public HttpTask(Context context, Handler handler, String url, String json, int what) {
        this.handler = handler;
        this.url = url;
        this.json = json;
        this.what = what;
    }

    private static synchronized OkHttpClient getClient() {
        if (client == null) {
            client = new OkHttpClient();
            client.setConnectTimeout(AppConstants.TIMEOUT_SECONDS, TimeUnit.SECONDS);
            client.setReadTimeout(AppConstants.TIMEOUT_SECONDS, TimeUnit.SECONDS);
            client.setWriteTimeout(AppConstants.TIMEOUT_SECONDS, TimeUnit.SECONDS);
        }
        return client;
    }

    /** GET, or POST of the JSON body given to the constructor. */
    public void execute() {
        if (json == null) {
            send(new Request.Builder().url(url).get().build());
        } else {
            send(new Request.Builder().url(url).post(RequestBody.create(JSON, json)).build());
        }
    }

    /** POST of a form body (FormEncodingBuilder.build()). */
    public void execute(RequestBody form) {
        send(new Request.Builder().url(url).post(form).build());
    }

    private void send(Request request) {
        // the client identification headers RetrofitClients adds to every request
        request = request.newBuilder()
                .header("User-Agent", AppUtils.getUserAgent())
                .header("Series", "" + AppUtils.getAppSeries())
                .header("key", AppUtils.buildSign())
                .build();
        LogUtils.log("HttpTask " + request.method() + " " + url + (json != null ? " " + json : ""));
        getClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                LogUtils.log("HttpTask failed " + url + ": " + e);
                deliver(ERROR);
            }

            @Override
            public void onResponse(Response response) throws IOException {
                String body;
                try {
                    body = response.body().string();
                } catch (IOException e) {
                    LogUtils.log("HttpTask failed " + url + ": " + e);
                    deliver(ERROR);
                    return;
                }
                deliver(response.isSuccessful() ? body : ERROR);
            }
        });
    }

    private void deliver(String result) {
        if (handler != null) {
            handler.obtainMessage(what, result).sendToTarget();
        }
    }

    /**
     * A screen's handler for its request: ends the screen's loading dialog, shows the network
     * error toast when the request failed, else hands the body to onReply (a parse error is logged).
     */
    public abstract static class Reply extends Handler {
        private final BaseActivity screen;

        protected Reply(BaseActivity screen) {
            this.screen = screen;
        }

        @Override
        public void handleMessage(Message msg) {
            AppUtils.dismissDialog(screen.loadingDialog);
            if (ERROR.equals(msg.obj)) {
                screen.toast.showMessage(AppUtils.getString2(R.string.check_net));
                return;
            }
            try {
                onReply((String) msg.obj);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        protected abstract void onReply(String body) throws Exception;
    }
}
