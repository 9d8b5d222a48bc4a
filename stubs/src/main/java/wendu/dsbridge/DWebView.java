/*
 * Stand-in for DSBridge's DWebView (a WebView with a JavaScript bridge): addJavascriptObject
 * takes the object whose @JavascriptInterface methods the page calls (the app adds one, with no
 * namespace), through one JavaScript interface, "_dsbridge": call("method", argumentJson) runs
 * the object's one-argument method of that name with the parsed argument and answers
 * {"code":0,"data":result}, or code -1 when there is no such method.
 */
package wendu.dsbridge;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class DWebView extends WebView {
    /** Name of the JavaScript interface the page calls. */
    static final String BRIDGE_NAME = "_dsbridge";

    private Object target;

    public DWebView(Context context) {
        super(context);
        init();
    }

    public DWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        getSettings().setJavaScriptEnabled(true);
        super.addJavascriptInterface(new Bridge(), BRIDGE_NAME);
    }

    /** Makes object the one the page calls; the app passes no namespace (null). */
    public void addJavascriptObject(Object object, String namespace) {
        target = object;
    }

    /** The bridge object the page sees as _dsbridge. */
    public final class Bridge {
        @JavascriptInterface
        public String call(String name, String argument) {
            JSONObject answer = new JSONObject();
            try {
                Method method = target == null ? null : find(target.getClass(), name);
                if (method == null) {
                    answer.put("code", -1);
                    answer.put("data", "no JavaScript method \"" + name + "\"");
                    return answer.toString();
                }
                Object arg = argument == null ? null : new JSONTokener(argument).nextValue();
                Object result = method.invoke(target, arg);
                answer.put("code", 0);
                answer.put("data", result == null ? JSONObject.NULL : result);
            } catch (JSONException | IllegalAccessException | InvocationTargetException e) {
                try {
                    answer.put("code", -1);
                    answer.put("data", String.valueOf(e instanceof InvocationTargetException ? e.getCause() : e));
                } catch (JSONException ignored) {
                    // put with a String value does not fail
                }
            }
            return answer.toString();
        }

        private Method find(Class<?> type, String name) {
            for (Method m : type.getMethods()) {
                if (m.getName().equals(name) && m.isAnnotationPresent(JavascriptInterface.class)
                        && m.getParameterTypes().length == 1) {
                    return m;
                }
            }
            return null;
        }
    }
}
