/*
 * Wraps one Retrofit ApiService behind a lazily created singleton and sends every call through
 * ResultCallback. reqHttpJsonEncrypt turns params into JSON, encrypts it, wraps it in the envelope
 * and posts it form-encoded. reqUploadFile splits the same kind of envelope into text parts and
 * adds file parts, and reqUploadWechat issues a plain GET. In every case the body is read on the
 * OkHttp thread and the outcome is posted through mainHandler, so callers get one onSuccess or
 * onError per request on the main thread, tagged with the mark they passed.
 */
package com.syvonix.retrofit;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sysatia.DataSecurityUtil;
import com.sysatia.EntryUtils;
import com.sysatia.SecurityConfig;
import com.syvonix.utils.ConstanceValue;
import com.syvonix.utils.LogUtil;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * All backend requests. Bodies carry the signed envelope built by EntryUtils; results come back
 * on the main thread as HttpCallBack.onSuccess(mark, body) / onError(mark, message).
 */
public class HttpClient {

    /** Whether the envelope carries authInfo (the stored login token). */
    public enum Incoming {
        /**
         * Only AUTHINFO asks EntryUtils to include the token; the check uses ==, so any other
         * value, including null, counts as NORMAL.
         */
        NORMAL, AUTHINFO
    }

    /**
     * Single constant; the switch below posts both for it and in its default branch.
     */
    public enum RetrofitHttpMethod {
        POST
    }

    /**
     * Content type of the encrypted envelope body sent by reqHttpJsonEncrypt.
     */
    private static final MediaType FORM = MediaType.parse("application/x-www-form-urlencoded; charset=utf-8");
    /**
     * Content type of each envelope field part in reqUploadFile.
     */
    private static final MediaType TEXT = MediaType.parse("text/plain; charset=utf-8");

    /**
     * Created on the first getInstance call and never reset afterwards.
     */
    private static HttpClient instance;

    private final ApiService apiService;
    /**
     * Bound to the main looper, so every callback runs on the UI thread no matter which OkHttp
     * thread finished the call.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private HttpClient() {
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .build();
        // Retrofit rejects a base URL whose path does not end in a slash, so one is added only
        // when it is missing.
        String baseUrl = ApiUrl.BaseUrl.endsWith("/") ? ApiUrl.BaseUrl : ApiUrl.BaseUrl + "/";
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(okHttpClient)
                // bodies are read on the OkHttp thread, results are posted to the main thread
                .callbackExecutor(new Executor() {
                    @Override
                    public void execute(Runnable command) {
                        // Runs the Retrofit callback directly on the OkHttp thread instead of
                        // Retrofit's default main-thread executor, so ResultCallback can read the
                        // body there before posting.
                        command.run();
                    }
                })
                .build();
        // Created once here; all request methods share this ApiService and its OkHttp client.
        apiService = retrofit.create(ApiService.class);
    }

    /**
     * Synchronized so that two threads calling it for the first time at once cannot build two
     * clients.
     */
    public static synchronized HttpClient getInstance() {
        if (instance == null) {
            instance = new HttpClient();
        }
        return instance;
    }

    /**
     * Encrypts params into the signed envelope and posts it form-encoded to url.
     */
    public void reqHttpJsonEncrypt(Context context, RetrofitHttpMethod method, String url, int mark,
                                   Map<String, Object> params, Incoming incoming, HttpCallBack callBack) {
        // Null params skip encryption and pass null to EntryUtils; otherwise the params are turned
        // into JSON and encrypted with SecurityConfig.cryptKey.
        String p = params == null ? null : DataSecurityUtil.encrypt(JSON.toJSONString(params), SecurityConfig.cryptKey);
        // Builds the form body text; the flag is true only for Incoming.AUTHINFO.
        String body = EntryUtils.entryStr(context, p, incoming == Incoming.AUTHINFO);
        LogUtil.d("request " + method + " " + url);
        Call<ResponseBody> call;
        switch (method) {
            case POST:
            default:
                // POST is the only constant, so default shares its branch; a new constant added to
                // the enum would also post here until it gets its own case.
                call = apiService.reqPost(url, RequestBody.create(FORM, body));
                break;
        }
        // enqueue is asynchronous: this method returns before the reply, which arrives later
        // through ResultCallback carrying the same mark.
        call.enqueue(new ResultCallback(mark, callBack));
    }

    /**
     * Uploads files as multipart/form-data: the envelope fields as text parts and every file as a
     * part named "file". One file goes to url_upload (data is one item), several to
     * url_upload_many (data is a list).
     */
    public void reqUploadFile(Context context, int mark, List<File> files, Incoming incoming, HttpCallBack callBack) {
        // Passes null as the data argument, so only the envelope's own fields become parts here.
        String envelope = EntryUtils.entryStr(context, null, incoming == Incoming.AUTHINFO);
        Map<String, RequestBody> parts = new LinkedHashMap<>();
        try {
            // The envelope is URL-decoded before it is parsed as JSON, and each of its keys
            // becomes one text/plain part. The LinkedHashMap keeps the parts in the order they are
            // added: fields first, then files.
            JSONObject fields = JSON.parseObject(URLDecoder.decode(envelope, "UTF-8"));
            for (String key : fields.keySet()) {
                parts.put(key, RequestBody.create(TEXT, fields.getString(key)));
            }
        } catch (UnsupportedEncodingException e) {
            // The JVM always supports UTF-8, so this branch is not expected to run; it turns the
            // checked exception into an unchecked one.
            throw new IllegalStateException(e);
        }
        for (File file : files) {
            // Guesses the MIME type from the file extension, so "a.jpg" gives image/jpeg; an
            // unknown extension gives null and falls back to application/octet-stream.
            String type = URLConnection.guessContentTypeFromName(file.getName());
            MediaType mediaType = MediaType.parse(type != null ? type : "application/octet-stream");
            String sep = "; ";
            // Retrofit puts each part-map key into name="KEY", so this key yields name="file";
            // filename="x". Two files named "a.jpg" would collide in the map, so the second gets
            // one more space after the semicolon, which makes a distinct key with the same header
            // meaning.
            while (parts.containsKey("file\"" + sep + "filename=\"" + file.getName())) {
                sep += " ";
            }
            // Every file is therefore sent under the form name "file" with its own filename.
            parts.put("file\"" + sep + "filename=\"" + file.getName(), RequestBody.create(mediaType, file));
        }
        // More than one file goes to url_upload_many; one file, or an empty list with no file
        // parts, goes to url_upload.
        String url = files.size() > 1 ? ApiUrl.url_upload_many : ApiUrl.url_upload;
        apiService.uploadFiles(url, parts).enqueue(new ResultCallback(mark, callBack));
    }

    /**
     * Exchanges a WeChat login code for the access token / openid (raw WeChat JSON).
     */
    public void reqUploadWechat(int mark, String code, HttpCallBack callBack) {
        // The host can be overridden through the system property keepaccount.wxUrl; the code is
        // appended without encoding, so it must already be URL-safe.
        String url = System.getProperty("keepaccount.wxUrl", "https://api.weixin.qq.com") + "/sns/oauth2/access_token?appid=" + ConstanceValue.APP_ID_WX
                + "&secret=" + ConstanceValue.APP_SECRET_WX + "&code=" + code + "&grant_type=authorization_code";
        // The reply goes through the same ResultCallback as backend requests and reaches onSuccess
        // as raw text.
        apiService.reqGet(url).enqueue(new ResultCallback(mark, callBack));
    }

    /**
     * A non-static inner class, so it can use the outer mainHandler; each request gets its own
     * instance carrying that request's mark and callback.
     */
    private class ResultCallback implements Callback<ResponseBody> {

        private final int mark;
        private final HttpCallBack callBack;

        ResultCallback(int mark, HttpCallBack callBack) {
            this.mark = mark;
            this.callBack = callBack;
        }

        @Override
        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
            // Status codes outside 200–299 and missing bodies both become onError with text such
            // as "404 Not Found".
            if (!response.isSuccessful() || response.body() == null) {
                postError(response.code() + " " + response.message());
                return;
            }
            final String result;
            try {
                // string() reads the whole body and closes it; doing this here keeps network I/O
                // off the main thread.
                result = response.body().string();
            } catch (IOException e) {
                postError(e.toString());
                return;
            }
            // Only the finished text crosses to the main thread, where onSuccess receives it
            // together with the request's mark.
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    callBack.onSuccess(mark, result);
                }
            });
        }

        @Override
        public void onFailure(Call<ResponseBody> call, Throwable t) {
            // the exception text lets CustomToast recognise timeouts
            postError(t.toString());
        }

        /**
         * Shared by HTTP, read and network failures: it logs the mark and the message, then
         * delivers onError on the main thread.
         */
        private void postError(final String message) {
            LogUtil.e("request " + mark + " failed: " + message);
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    callBack.onError(mark, message);
                }
            });
        }
    }
}
