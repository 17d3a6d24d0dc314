// Stand-in for the app's backend: the state in memory (tables of JSON rows, tokens, SMS codes, uploads), seeded from seed.json.
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;

final class Db {
    final JsonObject seed;
    final Path uploads;
    String url = "";
    final Map<String, List<JsonObject>> tables = new HashMap<>();
    final Map<String, String> tokens = new HashMap<>();
    final Map<String, String> smsCodes = new HashMap<>();
    private long nextId;

    Db() {
        try (InputStream in = Db.class.getResourceAsStream("seed.json")) {
            String text = in != null ? new String(in.readAllBytes(), StandardCharsets.UTF_8)
                    : Files.readString(Path.of(System.getProperty("jhrcw.seed", "stubs/server/seed.json")));
            seed = JsonParser.parseString(text).getAsJsonObject();
            uploads = Files.createTempDirectory("jhrcw-uploads");
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        reset();
    }

    /** Back to the seed: the seeded rows only, no tokens, codes or uploads. */
    synchronized void reset() {
        tables.clear();
        tokens.clear();
        smsCodes.clear();
        nextId = 1000;
        for (Map.Entry<String, JsonElement> t : seed.getAsJsonObject("tables").entrySet())
            for (JsonElement row : t.getValue().getAsJsonArray()) table(t.getKey()).add(row.deepCopy().getAsJsonObject());
        try (var files = Files.list(uploads)) {
            files.forEach(f -> f.toFile().delete());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    List<JsonObject> table(String name) { return tables.computeIfAbsent(name, k -> new ArrayList<>()); }

    JsonObject insert(String table, JsonObject row) {
        row.addProperty("id", String.valueOf(nextId++));
        table(table).add(row);
        return row;
    }

    List<JsonObject> where(String table, Predicate<JsonObject> p) { return table(table).stream().filter(p).toList(); }

    JsonObject first(String table, Predicate<JsonObject> p) { return table(table).stream().filter(p).findFirst().orElse(null); }

    JsonObject find(String table, String id) { return first(table, r -> s(r, "id").equals(id)); }

    /** Stores an upload and answers the URL that serves it back. */
    String save(Req.Upload file) {
        String ext = file.filename().replaceAll("^.*?(\\.[A-Za-z0-9]{1,8})?$", "$1");
        String name = UUID.randomUUID().toString().replace("-", "") + ext;
        try {
            Files.write(uploads.resolve(name), file.data());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return url + "uploads/" + name;
    }

    /** A row's field as text ("" when absent or null). */
    static String s(JsonObject row, String key) {
        JsonElement v = row == null ? null : row.get(key);
        return v == null || v.isJsonNull() ? "" : v.isJsonPrimitive() ? v.getAsString() : v.toString();
    }
}
