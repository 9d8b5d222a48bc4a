package location.cover;

import android.os.Handler;
import android.os.Message;

/**
 * Message posting that tolerates a handler not set up yet.
 */
final class HandlerUtil {

    private HandlerUtil() {
    }

    static boolean sendEmptyMessageDelayed(Handler handler, int what, long delayMillis) {
        return handler != null && handler.sendEmptyMessageDelayed(what, delayMillis);
    }

    static boolean sendMessageDelayed(Handler handler, Message message, long delayMillis) {
        return handler != null && message != null && handler.sendMessageDelayed(message, delayMillis);
    }
}
