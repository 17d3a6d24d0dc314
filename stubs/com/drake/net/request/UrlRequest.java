// Stand-in for Net (com.drake.net): a request whose params go into the query string (GET, downloads).
package com.drake.net.request;

import java.util.LinkedHashMap;
import java.util.Map;
import okhttp3.HttpUrl;
import okhttp3.RequestBody;

public class UrlRequest extends BaseRequest {
    protected final Map<String, String> query = new LinkedHashMap<>();

    @Override public void param(String name, String value) { if (value != null) query.put(name, value); }

    @Override protected HttpUrl.Builder url() {
        HttpUrl.Builder url = super.url();
        for (Map.Entry<String, String> e : query.entrySet()) url.addQueryParameter(e.getKey(), e.getValue());
        return url;
    }

    @Override protected RequestBody body() { return null; }
}
