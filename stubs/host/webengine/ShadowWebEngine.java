/*
 * Stands in for the WebView's browser engine (native code on a device), as a Robolectric shadow of
 * android.webkit.WebView; plain: enough for the app's pages (standin.WebPages) to run.
 * loadUrl fetches the page over HTTP(S) (in runs and tests: from the stand-in server); then, on
 * the main thread, the WebViewClient gets onPageStarted, the page's inline scripts run and it
 * gets onPageFinished. A page that can't be fetched gives onReceivedError for the main frame (then
 * onPageFinished), an HTTP error status onReceivedHttpError. The WebChromeClient hears the progress:
 * 10 when a load begins, 100 before onPageFinished. The history is kept: goBack opens the page
 * before again. Nothing is drawn.
 * Scripts know only these statements: NAME.method('text', ...) calls the @JavascriptInterface
 * method of the object added under NAME (addJavascriptInterface) with the texts;
 * location.href = 'url' goes to a page; if (location.hash == 'text') { ... }. A user's tap on an
 * element of the page: click(id) runs its onclick, or follows its href. Going to a page the page
 * asked for first asks the client (shouldOverrideUrlLoading); with no client set, the page goes to
 * the browser (an ACTION_VIEW intent), as the engine does.
 */
package webengine;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowWebView;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@Implements(WebView.class)
public class ShadowWebEngine extends ShadowWebView {
    private static final String TAG = "WebEngine";
    private static final Pattern SCRIPT = Pattern.compile("<script[^>]*>(.*?)</script>", Pattern.DOTALL);
    private static final Pattern ATTRIBUTE = Pattern.compile("([\\w-]+)\\s*=\\s*\"([^\"]*)\"");

    @RealObject
    private WebView webView;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<String> history = new ArrayList<>();
    private int current = -1;
    /** The page shown; null while one loads. */
    private String page;
    private int loads;

    @Implementation
    @Override
    protected void loadUrl(String url) {
        loadUrl(url, null);
    }

    @Implementation
    @Override
    protected void loadUrl(String url, Map<String, String> headers) {
        super.loadUrl(url, headers);
        history.subList(current + 1, history.size()).clear();
        history.add(url);
        current++;
        open(url);
    }

    @Implementation
    @Override
    protected boolean canGoBack() {
        return current > 0;
    }

    @Implementation
    @Override
    protected void goBack() {
        if (current > 0) {
            current--;
            open(history.get(current));
        }
    }

    @Implementation
    @Override
    protected String getUrl() {
        return current < 0 ? null : history.get(current);
    }

    /** The HTML of the page shown, or null while it loads. */
    public String getPage() {
        return page;
    }

    /** The user taps the element with this id: its onclick runs, or its link is followed. */
    public void click(String id) {
        Matcher m = Pattern.compile("<(\\w+)\\s([^>]*\\bid=\"" + Pattern.quote(id) + "\"[^>]*)>").matcher(String.valueOf(page));
        if (!m.find()) {
            throw new IllegalArgumentException("no element " + id + " in the page");
        }
        String onclick = null;
        String href = null;
        Matcher a = ATTRIBUTE.matcher(m.group(2));
        while (a.find()) {
            String value = a.group(2).replace("&quot;", "\"").replace("&lt;", "<").replace("&gt;", ">").replace("&amp;", "&");
            if (a.group(1).equals("onclick")) {
                onclick = value;
            } else if (a.group(1).equals("href")) {
                href = value;
            }
        }
        if (onclick != null) {
            run(onclick);
        } else if (href != null) {
            navigate(URI.create(getUrl()).resolve(href).toString());
        }
    }

    private void open(String url) {
        int load = ++loads;
        page = null;
        progress(10);
        Thread thread = new Thread(() -> {
            Page fetched = fetch(url);
            main.post(() -> {
                if (load == loads) {
                    show(url, fetched);
                }
            });
        }, "web engine");
        thread.setDaemon(true);
        thread.start();
    }

    private static final class Page {
        int status;
        String html;
        IOException error;
    }

    private static Page fetch(String url) {
        Page page = new Page();
        int hash = url.indexOf('#');
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(hash < 0 ? url : url.substring(0, hash)).openConnection();
            page.status = c.getResponseCode();
            InputStream in = page.status >= 400 ? c.getErrorStream() : c.getInputStream();
            try (InputStream body = in) {
                page.html = body == null ? "" : new String(body.readAllBytes(), StandardCharsets.UTF_8);
            }
        } catch (IOException e) {
            page.error = e;
        }
        return page;
    }

    private void show(String url, Page fetched) {
        WebViewClient client = client();
        client.onPageStarted(webView, url, null);
        WebResourceRequest request = request(url);
        if (fetched.error != null) {
            client.onReceivedError(webView, request, new WebResourceError() {
                @Override
                public int getErrorCode() {
                    return WebViewClient.ERROR_CONNECT;
                }

                @Override
                public CharSequence getDescription() {
                    return String.valueOf(fetched.error);
                }
            });
            page = "";
        } else {
            if (fetched.status >= 400) {
                client.onReceivedHttpError(webView, request, new WebResourceResponse("text/html", "utf-8",
                        fetched.status, "error", Collections.emptyMap(),
                        new ByteArrayInputStream(fetched.html.getBytes(StandardCharsets.UTF_8))));
            }
            page = fetched.html;
            Matcher m = SCRIPT.matcher(page);
            while (m.find()) {
                run(m.group(1));
            }
        }
        progress(100);
        client.onPageFinished(webView, url);
    }

    private void progress(int percent) {
        WebChromeClient chrome = getWebChromeClient();
        if (chrome != null) {
            chrome.onProgressChanged(webView, percent);
        }
    }

    private WebViewClient client() {
        WebViewClient client = getWebViewClient();
        return client != null ? client : new WebViewClient();
    }

    private WebResourceRequest request(String url) {
        return new WebResourceRequest() {
            @Override
            public Uri getUrl() {
                return Uri.parse(url);
            }

            @Override
            public boolean isForMainFrame() {
                return true;
            }

            @Override
            public boolean isRedirect() {
                return false;
            }

            @Override
            public boolean hasGesture() {
                return true;
            }

            @Override
            public String getMethod() {
                return "GET";
            }

            @Override
            public Map<String, String> getRequestHeaders() {
                return Collections.emptyMap();
            }
        };
    }

    /** The page goes to url; the client may take it over. */
    private void navigate(String url) {
        if (getWebViewClient() == null) {
            webView.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url))
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            return;
        }
        if (!client().shouldOverrideUrlLoading(webView, request(url))) {
            webView.loadUrl(url);
        }
    }

    /** Runs a script; a statement it doesn't know ends it, as an error ends a script. */
    private void run(String script) {
        try {
            new Script(script).block(true, false);
        } catch (RuntimeException e) {
            Log.w(TAG, "script stopped: " + e);
        }
    }

    /** The statements the engine knows, read and run at once. */
    private final class Script {
        private final Matcher token;
        private final String source;
        private String next;

        Script(String source) {
            this.source = source;
            this.token = Pattern.compile("\\s*(//[^\\n]*|/\\*.*?\\*/|'(?:\\\\.|[^'\\\\])*'|\"(?:\\\\.|[^\"\\\\])*\""
                    + "|[A-Za-z_$][\\w$.]*|==+|[(){};,=])", Pattern.DOTALL).matcher(source);
            advance();
        }

        private void advance() {
            next = null;
            while (token.lookingAt()) {
                String t = token.group(1);
                token.region(token.end(), source.length());
                if (!t.startsWith("//") && !t.startsWith("/*")) {
                    next = t;
                    return;
                }
            }
        }

        private String take(String expected) {
            String t = next;
            if (t == null || (expected != null && !expected.equals(t))) {
                throw new IllegalStateException("expected " + expected + " but found " + t);
            }
            advance();
            return t;
        }

        /** Statements up to the end, or up to "}" inside a block. */
        void block(boolean execute, boolean inner) {
            while (next != null && !(inner && next.equals("}"))) {
                statement(execute);
            }
        }

        private void statement(boolean execute) {
            String name = take(null);
            if (name.equals(";")) {
                return;
            }
            if (name.equals("if")) {
                take("(");
                String left = value();
                take(null);
                String right = value();
                take(")");
                take("{");
                block(execute && left.equals(right), true);
                take("}");
                return;
            }
            if (next != null && next.equals("=")) {
                take("=");
                String value = value();
                if (execute && name.equals("location.href")) {
                    String url = URI.create(getUrl()).resolve(value).toString();
                    main.post(() -> navigate(url));
                }
                return;
            }
            take("(");
            List<String> args = new ArrayList<>();
            while (!next.equals(")")) {
                args.add(value());
                if (next.equals(",")) {
                    take(",");
                }
            }
            take(")");
            if (execute) {
                invoke(name, args);
            }
        }

        private String value() {
            String t = take(null);
            if (t.equals("location.hash")) {
                int hash = getUrl().indexOf('#');
                return hash < 0 ? "" : getUrl().substring(hash);
            }
            if (t.equals("location.href")) {
                return getUrl();
            }
            if (t.startsWith("'") || t.startsWith("\"")) {
                return unquote(t.substring(1, t.length() - 1));
            }
            throw new IllegalStateException("unknown value " + t);
        }

        private String unquote(String s) {
            StringBuilder out = new StringBuilder();
            for (int i = 0; i < s.length(); i++) {
                char c = s.charAt(i);
                if (c == '\\' && i + 1 < s.length()) {
                    char e = s.charAt(++i);
                    if (e == 'u' && i + 4 < s.length()) {
                        out.append((char) Integer.parseInt(s.substring(i + 1, i + 5), 16));
                        i += 4;
                    } else {
                        out.append(e == 'n' ? '\n' : e == 't' ? '\t' : e);
                    }
                } else {
                    out.append(c);
                }
            }
            return out.toString();
        }

        private void invoke(String name, List<String> args) {
            int dot = name.lastIndexOf('.');
            Object target = dot < 0 ? null : getJavascriptInterface(name.substring(0, dot));
            if (target == null) {
                throw new IllegalStateException(name + " is not defined");
            }
            for (Method m : target.getClass().getMethods()) {
                if (m.getName().equals(name.substring(dot + 1)) && m.isAnnotationPresent(JavascriptInterface.class)
                        && m.getParameterCount() == args.size()) {
                    try {
                        m.setAccessible(true);
                        m.invoke(target, args.toArray());
                        return;
                    } catch (ReflectiveOperationException e) {
                        throw new IllegalStateException(e);
                    }
                }
            }
            throw new IllegalStateException(name + " is not a function");
        }
    }
}
