// Stand-in for the Baidu Location SDK (a device here): once started, reports one fix, the system property "jhrcw.location" ("lat,lng,district") or a fixed place, to its listeners.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    public static final String PROPERTY = "jhrcw.location";
    private static final String DEFAULT = "32.0146,120.8639,崇川区";
    private final List<BDAbstractLocationListener> listeners = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        if (!listeners.contains(listener)) listeners.add(listener);
    }

    public void unRegisterLocationListener(BDAbstractLocationListener listener) {
        listeners.remove(listener);
    }

    public LocationClientOption getLocOption() {
        return option;
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option == null ? new LocationClientOption() : option;
    }

    public void start() {
        if (started) return;
        started = true;
        handler.post(() -> {
            if (!started) return;
            BDLocation location = read();
            for (BDAbstractLocationListener l : new ArrayList<>(listeners)) l.onReceiveLocation(location);
        });
    }

    public void stop() {
        started = false;
    }

    private BDLocation read() {
        try {
            return fix(System.getProperty(PROPERTY, DEFAULT).split(",", 3));
        } catch (RuntimeException e) {
            return fix(DEFAULT.split(",", 3));
        }
    }

    /** The district comes only when the option asks for the address, as with the SDK. */
    private BDLocation fix(String[] p) {
        return new BDLocation(Double.parseDouble(p[0].trim()), Double.parseDouble(p[1].trim()),
                p.length > 2 && option.isNeedAddress() ? p[2].trim() : null);
    }
}
