/*
 * Stand-in for DSBridge's DWebView (a WebView with a JavaScript bridge): addJavascriptObject
 * registers an object under a namespace, and the page calls its @JavascriptInterface methods
 * through one JavaScript interface, "_dsbridge": call("namespace.method", argumentJson) runs the
 * method with the argument and answers {"code":0,"data":result}, or code -1 when no such method
 * is registered.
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
import java.util.HashMap;
import java.util.Map;

public class DWebView extends WebView {
    /** Name of the JavaScript interface the page calls. */
    static final String BRIDGE_NAME = "_dsbridge";

    private final Map<String, Object> javaScriptNamespaceInterfaces = new HashMap<>();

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

    /** Registers object's @JavascriptInterface methods under namespace (null: the default one). */
    public void addJavascriptObject(Object object, String namespace) {
        if (object == null) {
            return;
        }
        javaScriptNamespaceInterfaces.put(namespace == null ? "" : namespace, object);
    }

    /** The bridge object the page sees as _dsbridge. */
    public final class Bridge {
        @JavascriptInterface
        public String call(String methodName, String argStr) {
            String namespace = "";
            String name = methodName == null ? "" : methodName;
            int dot = name.lastIndexOf('.');
            if (dot >= 0) {
                namespace = name.substring(0, dot);
                name = name.substring(dot + 1);
            }
            JSONObject ret = new JSONObject();
            try {
                Object target = javaScriptNamespaceInterfaces.get(namespace);
                Method method = target == null ? null : find(target.getClass(), name);
                if (method == null) {
                    ret.put("code", -1);
                    ret.put("data", "no JavaScript method \"" + methodName + "\"");
                    return ret.toString();
                }
                Object result;
                if (method.getParameterTypes().length == 0) {
                    result = method.invoke(target);
                } else {
                    Object arg = argStr == null ? null : new JSONTokener(argStr).nextValue();
                    if (method.getParameterTypes()[0] == String.class && arg != null) {
                        arg = arg.toString();
                    }
                    result = method.invoke(target, arg);
                }
                ret.put("code", 0);
                ret.put("data", result == null ? JSONObject.NULL : result);
            } catch (JSONException | IllegalAccessException | InvocationTargetException | IllegalArgumentException e) {
                try {
                    ret.put("code", -1);
                    ret.put("data", String.valueOf(e instanceof InvocationTargetException ? e.getCause() : e));
                } catch (JSONException ignored) {
                    // put with a String value does not fail
                }
            }
            return ret.toString();
        }

        private Method find(Class<?> type, String name) {
            for (Method m : type.getMethods()) {
                if (m.getName().equals(name) && m.isAnnotationPresent(JavascriptInterface.class)
                        && m.getParameterTypes().length <= 1) {
                    // the object's class itself may be non-public (e.g. anonymous)
                    m.setAccessible(true);
                    return m;
                }
            }
            return null;
        }
    }
}
