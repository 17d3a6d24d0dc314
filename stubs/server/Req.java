// Stand-in for the app's backend: one parsed request (query, form / multipart / JSON body, uploaded files, token).
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import java.io.IOException;
import java.net.URLDecoder;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

final class Req {
    record Upload(String filename, String type, byte[] data) {}

    final Map<String, String> query = new LinkedHashMap<>();
    /** Query, then body params (form, multipart text parts, top-level JSON values). */
    final Map<String, String> params = new LinkedHashMap<>();
    final Map<String, Upload> files = new LinkedHashMap<>();
    JsonObject json;
    String token = "";

    static Req parse(HttpExchange ex) throws IOException {
        Req r = new Req();
        form(ex.getRequestURI().getRawQuery(), r.query);
        r.params.putAll(r.query);
        byte[] body = ex.getRequestBody().readAllBytes();
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        String lower = type.toLowerCase();
        if (lower.startsWith("multipart/form-data")) r.multipart(body, type.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1"));
        else if (lower.startsWith("application/json") || (body.length > 0 && body[0] == '{')) {
            r.json = JsonParser.parseString(new String(body, UTF_8)).getAsJsonObject();
            for (Map.Entry<String, JsonElement> e : r.json.entrySet())
                if (e.getValue().isJsonPrimitive()) r.params.put(e.getKey(), e.getValue().getAsString());
        } else form(new String(body, UTF_8), r.params);
        String header = ex.getRequestHeaders().getFirst("token");
        r.token = !r.str("token").isEmpty() ? r.str("token") : header == null ? "" : header.trim();
        return r;
    }

    private static void form(String text, Map<String, String> into) {
        if (text == null || text.isEmpty()) return;
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq), v = eq < 0 ? "" : pair.substring(eq + 1);
            if (!k.isEmpty()) into.put(URLDecoder.decode(k, UTF_8), URLDecoder.decode(v, UTF_8));
        }
    }

    private static final Pattern NAME = Pattern.compile("[; ]name=\"([^\"]*)\""), FILE = Pattern.compile("filename=\"([^\"]*)\"");
    private static final Pattern TYPE = Pattern.compile("(?im)^content-type:\\s*(.+)$");

    private void multipart(byte[] body, String boundary) {
        byte[] delim = ("--" + boundary).getBytes(ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 >= body.length || (body[start] == '-' && body[start + 1] == '-')) break;
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(ISO_8859_1), start);
            int next = indexOf(body, delim, headEnd + 4);
            if (headEnd < 0 || next < 0) break;
            String head = new String(body, start, headEnd - start, UTF_8);
            byte[] data = Arrays.copyOfRange(body, headEnd + 4, next - 2);
            Matcher name = NAME.matcher(head), file = FILE.matcher(head), type = TYPE.matcher(head);
            if (name.find()) {
                if (file.find()) files.put(name.group(1), new Upload(file.group(1), type.find() ? type.group(1).trim() : "application/octet-stream", data));
                else params.put(name.group(1), new String(data, UTF_8));
            }
            pos = next;
        }
    }

    private static int indexOf(byte[] in, byte[] what, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= in.length - what.length; i++) {
            for (int j = 0; j < what.length; j++) if (in[i + j] != what[j]) continue outer;
            return i;
        }
        return -1;
    }

    /** The param's value, trimmed; "" when absent. */
    String str(String key) {
        String v = params.get(key);
        return v == null ? "" : v.trim();
    }

    /** The param's value; a failure answer with [msg] when it is empty. */
    String need(String key, String msg) {
        String v = str(key);
        if (v.isEmpty()) throw new Api.Fail(msg);
        return v;
    }

    int num(String key, int def) {
        try { return Integer.parseInt(str(key)); } catch (NumberFormatException e) { return def; }
    }

    /** The page of [all] asked for by page (1-based) and limit (or pageSize; 10 by default). */
    <T> List<T> page(List<T> all) {
        int limit = Math.max(1, num("limit", num("pageSize", 10))), from = (Math.max(1, num("page", 1)) - 1) * limit;
        return from >= all.size() ? List.of() : all.subList(from, Math.min(all.size(), from + limit));
    }
}
