// Stand-in for Net (com.drake.net): a request's settings; buildRequest() makes the OkHttp request.
package com.drake.net.request;

import com.drake.net.NetConfig;
import com.drake.net.interfaces.ProgressListener;
import java.util.ArrayList;
import java.util.List;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

public abstract class BaseRequest {
    protected String path;
    protected Method method = Method.GET;
    protected Object group;
    protected Request.Builder okHttpRequest = new Request.Builder();
    protected OkHttpClient okHttpClient = NetConfig.INSTANCE.getOkHttpClient();
    protected final List<ProgressListener> downloadListeners = new ArrayList<>();
    protected String downloadFileName;
    protected String downloadDir;
    protected boolean downloadMd5Verify;
    protected boolean downloadTempFile;

    public String getPath() { return path; }
    public void setPath(String path) { this.path = path; }
    public Method getMethod() { return method; }
    public void setMethod(Method method) { this.method = method; }
    public Object getGroup() { return group; }
    public void setGroup(Object group) { this.group = group; }
    public Request.Builder getOkHttpRequest() { return okHttpRequest; }
    public void setOkHttpRequest(Request.Builder okHttpRequest) { this.okHttpRequest = okHttpRequest; }
    public OkHttpClient getOkHttpClient() { return okHttpClient; }
    public void setOkHttpClient(OkHttpClient okHttpClient) { this.okHttpClient = okHttpClient; }

    public void tag(Object tag) { okHttpRequest.tag(tag); }
    public void addHeader(String name, String value) { okHttpRequest.addHeader(name, value); }
    public void setHeader(String name, String value) { okHttpRequest.header(name, value); }

    public abstract void param(String name, String value);
    public void param(String name, Number value) { param(name, value == null ? null : value.toString()); }
    public void param(String name, Boolean value) { param(name, value == null ? null : value.toString()); }

    public String getDownloadFileName() { return downloadFileName; }
    public void setDownloadFileName(String name) { downloadFileName = name; }
    public String getDownloadDir() { return downloadDir; }
    public void setDownloadDir(String dir) { downloadDir = dir; }
    public boolean getDownloadMd5Verify() { return downloadMd5Verify; }
    public void setDownloadMd5Verify() { downloadMd5Verify = true; }
    public void setDownloadMd5Verify(boolean verify) { downloadMd5Verify = verify; }
    public boolean getDownloadTempFile() { return downloadTempFile; }
    public void setDownloadTempFile() { downloadTempFile = true; }
    public void setDownloadTempFile(boolean temp) { downloadTempFile = temp; }
    public List<ProgressListener> getDownloadListeners() { return downloadListeners; }
    public void addDownloadListener(ProgressListener listener) { downloadListeners.add(listener); }

    /** The full URL: the path joined to NetConfig's host, pointed at the local server when one is set. */
    protected HttpUrl.Builder url() { return HttpUrl.get(NetConfig.INSTANCE.url(path == null ? "" : path)).newBuilder(); }

    protected abstract RequestBody body();

    public Request buildRequest() {
        return okHttpRequest.url(url().build())
                .method(method.name(), method == Method.GET || method == Method.HEAD ? null : body()).tag(BaseRequest.class, this).build();
    }
}
