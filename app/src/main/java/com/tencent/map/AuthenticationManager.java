package com.tencent.map;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.map.log.TLog;
import com.tencent.map.navi.info.CommonServiceProtocol;
import com.tencent.map.navi.info.Configs;
import com.tencent.map.navi.utils.AuthHepler;
import com.tencent.map.navi.utils.SharedPreferencesUtil;
import com.tencent.map.navutil.HttpUtil;

import org.json.JSONObject;

import java.net.URLEncoder;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

/**
 * 鉴权
 *
 * Asks the key-check service whether the API key of this app (manifest meta-data, see
 * AuthHepler.getAuthKey) may use navigation, and stores the answer where AuthHepler reads it:
 * IS_KEY_VALID, EDIT_TIME (ms) and CACHE_EXPIRE (s), and the same for walking. One answer covers
 * both.
 *
 * The request is a GET of CommonServiceProtocol.AUTHENTICATION_URL with key, pkg (package name),
 * ver (SDK version) and pf=android; AUTHENTICATION_TEST_URL is asked when the first gives no
 * answer. The answer is JSON: "status" 0 means the key is accepted, "expire" is how many seconds
 * that answer may be kept. No key, no answer, an unreadable answer or any other status stores a
 * refusal.
 *
 * applyAuthentication() returns once the answer is stored, so the search that follows it is
 * judged by that answer. The network is used on a worker thread, which it waits for.
 */
public class AuthenticationManager {

    private static final String TAG = "navisdk";
    /** Longest wait for an answer before the check counts as unanswered. */
    private static final int TIMEOUT_SECONDS = 15;

    private final Context mContext;

    public AuthenticationManager(Context context) {
        mContext = context;
    }

    public void applyAuthentication() {
        if (mContext == null) {
            return;
        }
        // An accepted answer is kept for as long as the server allowed; within that time the
        // service is not asked again.
        if (isAcceptedAnswerInForce()) {
            return;
        }
        final String key = AuthHepler.getAuthKey(mContext);
        Answer answer = null;
        if (!TextUtils.isEmpty(key)) {
            FutureTask<Answer> task = new FutureTask<Answer>(new Callable<Answer>() {
                @Override
                public Answer call() {
                    Answer result = ask(CommonServiceProtocol.AUTHENTICATION_URL, key);
                    if (result == null) {
                        result = ask(CommonServiceProtocol.AUTHENTICATION_TEST_URL, key);
                    }
                    return result;
                }
            });
            new Thread(task, "NaviAuthentication").start();
            try {
                answer = task.get(TIMEOUT_SECONDS, TimeUnit.SECONDS);
            } catch (Exception e) {
                TLog.e(TAG, 1, "authentication: no answer", e);
                task.cancel(true);
            }
        }
        boolean accepted = answer != null && answer.accepted;
        long expire = accepted ? answer.expire : 0L;
        store(accepted, System.currentTimeMillis(), expire);
        TLog.d(TAG, 1, "authentication: " + (accepted ? "accepted" : "refused"));
    }

    private boolean isAcceptedAnswerInForce() {
        boolean valid = (Boolean) SharedPreferencesUtil.get(mContext, AuthHepler.IS_KEY_VALID, false);
        boolean walkValid = (Boolean) SharedPreferencesUtil.get(mContext, AuthHepler.IS_KEY_WALK_VALID, false);
        long editTime = (Long) SharedPreferencesUtil.get(mContext, AuthHepler.EDIT_TIME, 0L);
        long expire = (Long) SharedPreferencesUtil.get(mContext, AuthHepler.CACHE_EXPIRE, 0L);
        return valid && walkValid && editTime > 0 && expire > 0
                && editTime + expire * 1000 >= System.currentTimeMillis();
    }

    private void store(boolean accepted, long editTime, long expire) {
        SharedPreferencesUtil.put(mContext, AuthHepler.IS_KEY_VALID, accepted);
        SharedPreferencesUtil.put(mContext, AuthHepler.EDIT_TIME, editTime);
        SharedPreferencesUtil.put(mContext, AuthHepler.CACHE_EXPIRE, expire);
        SharedPreferencesUtil.put(mContext, AuthHepler.IS_KEY_WALK_VALID, accepted);
        SharedPreferencesUtil.put(mContext, AuthHepler.EDIT_TIME_WALK, editTime);
        SharedPreferencesUtil.put(mContext, AuthHepler.CACHE_EXPIRE_WALK, expire);
    }

    /**
     * Returns null when the service gives no readable answer.
     */
    private Answer ask(String baseUrl, String key) {
        try {
            String url = baseUrl
                    + "key=" + URLEncoder.encode(key, "UTF-8")
                    + "&pkg=" + URLEncoder.encode(mContext.getPackageName(), "UTF-8")
                    + "&ver=" + Configs.VERSION_NAME
                    + "&pf=android";
            byte[] data = HttpUtil.doHttpGet(url);
            if (data == null) {
                return null;
            }
            JSONObject json = new JSONObject(new String(data, "UTF-8"));
            if (!json.has("status")) {
                return null;
            }
            Answer answer = new Answer();
            answer.accepted = json.getInt("status") == 0;
            answer.expire = Math.max(0L, json.optLong("expire", 0L));
            return answer;
        } catch (Exception e) {
            TLog.e(TAG, 1, "authentication: " + baseUrl, e);
            return null;
        }
    }

    private static class Answer {
        boolean accepted;
        /** Seconds the answer may be kept. */
        long expire;
    }
}
