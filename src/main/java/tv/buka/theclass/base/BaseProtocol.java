/*
 * Base for server requests whose typed result T is parsed from JSON: subclasses supply the path,
 * the parameters and the parser, and the base class posts, caches, checks and parses. load() runs
 * the whole chain synchronously: network post, cached copy on an empty reply, saving of a fresh
 * reply, then checkJson and parseFromJson. The execute overloads wrap load() in an RxJava
 * Observable that works on a new thread and delivers on the main thread. checkJson and execute
 * share mErrorMsg: a rejected reply stores its message there, and a null parse result turns it
 * into a MyException.
 */
package tv.buka.theclass.base;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

import tv.buka.theclass.exception.MyException;
import tv.buka.theclass.utils.ACache;
import tv.buka.theclass.utils.LogUtil;
import tv.buka.theclass.utils.NetUtil;
import tv.buka.theclass.utils.PackageUtil;
import tv.buka.theclass.utils.ToastUtil;
import tv.buka.theclass.utils.UIUtil;
import tv.buka.theclass.utils.UserUtil;
import tv.buka.theclass.utils.json.GsonUtil;
import tv.buka.theclass.utils.json.JSON_TYPE;
import tv.buka.theclass.utils.json.JsonUtil;
import tv.buka.theclass.utils.text.StringUtil;

public abstract class BaseProtocol<T> {
    /**
     * Taken from the runtime subclass, so log lines name the concrete protocol.
     */
    protected final String TAG = getClass().getSimpleName();
    /**
     * A fresh map per instance that put() and putTokenAndDevice() fill; getTestUrlAndParams reads
     * it, while the request body is built from getParams().
     */
    protected Map<String, String> params = getDefaultParams();
    /**
     * Message for the next failure; checkJson overwrites it and execute restores the default after
     * reporting it.
     */
    private String mErrorMsg = "系统错误";
    protected abstract Map<String, String> getParams();

    protected abstract T parseFromJson(String json);

    protected abstract String getURL();

    /**
     * Off by default; a subclass returns true to have fresh replies stored by saveToLocal.
     */
    protected boolean canCache() {
        return false;
    }

    /**
     * Throws IllegalStateException on the main thread because the network call blocks.
     * parseFromJson can receive null when network and cache both give nothing or checkJson rejects
     * the reply.
     */
    public final T load() {
        if (UIUtil.isRunInMainThread()) {
            throw new IllegalStateException("不能运行在主线程");
        }
        String json = loadFromNet();
        LogUtil.d("nettag", getURL() + " result = " + json);
        // loadFromLocal reads the cache even when canCache is false, so it only finds data that a
        // caching subclass saved earlier.
        if (StringUtil.isEmpty(json)) {
            json = loadFromLocal();
        } else {
            saveToLocal(json);
        }
        return parseFromJson(checkJson(json));
    }

    /**
     * These shortcuts pass null for the other callbacks; with no error callback, onError falls
     * back to a toast or a log line.
     */
    public Subscription execute(Action1<T> success) {
        return execute(null, success, null, null);
    }

    public Subscription execute(Action1<T> success, Action1<Throwable> failed) {
        return execute(null, success, failed, null);
    }

    public Subscription execute(final Action0 start, final Action1<T> success, final Action1<Throwable> error, final Action0 complete) {
        return execute(new Subscriber<T>() {
            @Override
            public void onStart() {
                if (start != null) {
                    start.call();
                }
            }

            @Override
            public void onCompleted() {
                if (complete != null) {
                    complete.call();
                }
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                if (error != null) {
                    error.call(e);
                } else if (e instanceof MyException) {
                    ToastUtil.showToast(e.toString());
                } else {
                    LogUtil.e(TAG, e);
                }
            }

            @Override
            public void onNext(T t) {
                // success is called without a null check, so every caller must supply it.
                success.call(t);
            }
        });
    }
    public Subscription execute(Subscriber<T> subscriber) {
        // Each call loads on a fresh thread and runs the callbacks on the Android main thread;
        // unsubscribing the returned Subscription drops the result.
        return Observable.create(new Observable.OnSubscribe<T>() {
            @Override
            public void call(Subscriber<? super T> subscriber) {
                T resultData = load();
                // A null result counts as failure and is reported with the message checkJson left
                // in mErrorMsg, for example the server's errormsg text.
                if (resultData != null) {
                    subscriber.onNext(resultData);
                } else {
                    subscriber.onError(new MyException(mErrorMsg));
                    // Reset after use so that a later failure without its own message reports the
                    // default again.
                    mErrorMsg = "系统错误";
                }
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
    }

    protected String loadFromNet() {
        String url = getWholeUrl();
        Map<String, String> requestParams = getParams();
        LogUtil.d(TAG, "getParams: " + requestParams);
        getTestUrlAndParams();
        // The posted body is the JSON of getParams(); getTestUrlAndParams above only logs a
        // query-string form of the params field.
        return NetUtil.post(url, getRequestBody(requestParams));
    }

    private String getRequestBody(Map<String, String> params) {
        String json = GsonUtil.toJson(params);
        LogUtil.json(TAG, json);
        return json;
    }

    /**
     * Returns null when the reply is not valid JSON or is an object with a nonzero errorcode;
     * arrays and objects without errorcode pass through. Example: {"errorcode":3,"errormsg":"x"}
     * sets mErrorMsg to "x" and returns null, while errorcode 0 passes unchanged.
     */
    protected String checkJson(String json) {
        LogUtil.json(TAG, json);
        JSON_TYPE jsonType = JsonUtil.getJSONType(json);
        if (jsonType == JSON_TYPE.JSON_TYPE_ERROR) {
            LogUtil.e(TAG, "checkJson: json is illegal, json: " + json);
            mErrorMsg = "网络不太稳定，稍后重试";
            json = null;
        } else if (jsonType == JSON_TYPE.JSON_TYPE_OBJECT) {
            try {
                JSONObject obj = new JSONObject(json);
                if (obj.has("errorcode")) {
                    int errorcode = obj.getInt("errorcode");
                    if (errorcode != 0) {
                        if (obj.has("errormsg")) {
                            mErrorMsg = obj.getString("errormsg");
                            json = null;
                        } else {
                            ToastUtil.showSafeToast("服务器异常,错误码" + errorcode);
                            json = null;
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return json;
    }

    /**
     * The key is the concrete class's simple name, so each subclass has one cache entry shared by
     * all its instances whatever their parameters.
     */
    protected String loadFromLocal() {
        ACache aCache = ACache.get(UIUtil.getContext());
        return aCache.getAsString(getClass().getSimpleName());
    }

    protected void saveToLocal(String json) {
        if (canCache()) {
            ACache aCache = ACache.get(UIUtil.getContext());
            aCache.put(getClass().getSimpleName(), json);
        }
    }

    /**
     * getURL() is appended as it stands after the fixed base address, which ends in a slash.
     */
    private String getWholeUrl() {
        return "https://api.example/" + getURL();
    }

    /**
     * Skips null and any value whose string form is "-1", logging the key; others are stored as
     * strings and replace an earlier value. Example: put("page", 2) stores "2", put("id", -1)
     * stores nothing.
     */
    protected void put(String key, Object value) {
        if (value == null || "-1".equals(value.toString())) {
            LogUtil.e(TAG + " value is null --key: " + key);
            return;
        }
        params.put(key, String.valueOf(value));
    }

    /**
     * Builds url?k1=v1&k2=v2 from the params field, with keys in HashMap order; deleteCharAt drops
     * the trailing '&'. With no params the result ends in '?'.
     */
    protected String getTestUrlAndParams() {
        StringBuilder sb = new StringBuilder();
        String url = NetUtil.confuseParam(params, getWholeUrl());
        sb.append(url).append("?");
        if (params != null && params.size() > 0) {
            for (String key : params.keySet()) {
                String value = params.get(key);
                sb.append(key).append("=").append(value).append("&");
            }
            sb.deleteCharAt(sb.length() - 1);
        }
        LogUtil.d(TAG, "getTestUrl", sb.toString());
        return sb.toString();
    }

    /**
     * Both go through put(), so a null token or IMEI is left out rather than sent.
     */
    protected void putTokenAndDevice() {
        put("token", UserUtil.getToken());
        put("device", PackageUtil.getIMEI());
    }

    /**
     * Returns a new map on each call, so instances never share parameters.
     */
    public static Map<String, String> getDefaultParams() {
        return new HashMap<>();
    }
}
