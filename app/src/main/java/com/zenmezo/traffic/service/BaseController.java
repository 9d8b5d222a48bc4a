package com.zenmezo.traffic.service;

import java.util.concurrent.CopyOnWriteArrayList;

public abstract class BaseController {

        /**
         * Add and remove lock on this list itself; the notify loops walk a snapshot, so a listener
         * may be added or removed while they run.
         */
        protected final CopyOnWriteArrayList<IBaseListener> mListeners = new CopyOnWriteArrayList<IBaseListener>();

        public interface IBaseListener {
        }

        public final void addListener(IBaseListener listener) {
            synchronized (mListeners) {
                // Duplicates are skipped, so a listener added twice is notified only once per
                // event.
                if (!mListeners.contains(listener))
                    mListeners.add(listener);
            }
        }

        public final void removeListener(IBaseListener listener) {
            synchronized (mListeners) {
                mListeners.remove(listener);
            }
        }

        /**
         * 通知调用方成功
         */
        protected final void notifySuccess(Object result) {
            // Subclasses override onSuccess/onFailed to cast each listener to their own callback
            // type.
            for (IBaseListener l : mListeners) {
                onSuccess(result, l);
            }
        }

        /**
         * 通知调用方失败
         */
        protected final void notifyFailed(Object result) {
            for (IBaseListener l : mListeners) {
                onFailed(result, l);
            }
        }

        /**
         * 成功回调
         */
        protected void onSuccess(Object result, IBaseListener l) {
        }

        /**
         * 失败回调
         */
        protected void onFailed(Object result, IBaseListener l) {
        }

}
