// Stand-in for Net (com.drake.net): a request with a body: form, multipart (when a File is given) or JSON.
package com.drake.net.request;

import com.drake.net.body.ProgressRequestBody;
import com.drake.net.interfaces.ProgressListener;
import com.google.gson.Gson;
import java.io.File;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import kotlin.Pair;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class BodyRequest extends BaseRequest {
    protected final List<Pair<String, Object>> params = new ArrayList<>();
    protected final List<ProgressListener> uploadListeners = new ArrayList<>();
    protected String json;

    public BodyRequest() { method = Method.POST; }

    @Override public void param(String name, String value) { if (value != null) params.add(new Pair<>(name, value)); }
    public void param(String name, File value) { if (value != null) params.add(new Pair<>(name, value)); }

    @SafeVarargs
    public final void json(Pair<String, ?>... body) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (Pair<String, ?> p : body) map.put(p.getFirst(), p.getSecond());
        json = new Gson().toJson(map);
    }

    public void addUploadListener(ProgressListener listener) { uploadListeners.add(listener); }
    public List<ProgressListener> getUploadListeners() { return uploadListeners; }

    @Override protected RequestBody body() {
        RequestBody body;
        if (json != null) {
            body = RequestBody.create(json, MediaType.get("application/json; charset=utf-8"));
        } else if (params.stream().anyMatch(p -> p.getSecond() instanceof File)) {
            MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (Pair<String, Object> p : params) {
                if (p.getSecond() instanceof File) {
                    File file = (File) p.getSecond();
                    String type = URLConnection.guessContentTypeFromName(file.getName());
                    multipart.addFormDataPart(p.getFirst(), file.getName(),
                            RequestBody.create(file, MediaType.get(type == null ? "application/octet-stream" : type)));
                } else multipart.addFormDataPart(p.getFirst(), (String) p.getSecond());
            }
            body = multipart.build();
        } else {
            FormBody.Builder form = new FormBody.Builder();
            for (Pair<String, Object> p : params) form.add(p.getFirst(), (String) p.getSecond());
            body = form.build();
        }
        return uploadListeners.isEmpty() ? body : new ProgressRequestBody(body, uploadListeners);
    }
}
