package com.zenmezo.traffic.utils;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import java.util.HashMap;
import java.util.Map;

/**
 * Events between screens, one channel per key. A channel is a LiveData that hands an observer
 * only the values set after it began to observe: an event is not replayed to a screen made later.
 */
public class LiveDataBus {
    private static final LiveDataBus INSTANCE = new LiveDataBus();

    private final Map<String, BusLiveData<Object>> channels = new HashMap<>();

    public static LiveDataBus get() {
        return INSTANCE;
    }

    public synchronized MutableLiveData<Object> with(String key) {
        BusLiveData<Object> channel = channels.get(key);
        if (channel == null) {
            channel = new BusLiveData<>();
            channels.put(key, channel);
        }
        return channel;
    }

    private static class BusLiveData<T> extends MutableLiveData<T> {
        /** How many values were set so far. */
        private int version;

        @Override
        public void setValue(T value) {
            version++;
            super.setValue(value);
        }

        @Override
        public void observe(@NonNull LifecycleOwner owner, @NonNull Observer<? super T> observer) {
            super.observe(owner, new NewValuesOnly<>(this, observer));
        }
    }

    private static class NewValuesOnly<T> implements Observer<T> {
        private final BusLiveData<?> channel;
        private final Observer<? super T> observer;
        private final int startVersion;

        NewValuesOnly(BusLiveData<?> channel, Observer<? super T> observer) {
            this.channel = channel;
            this.observer = observer;
            this.startVersion = channel.version;
        }

        @Override
        public void onChanged(T t) {
            if (channel.version > startVersion) {
                observer.onChanged(t);
            }
        }
    }
}
