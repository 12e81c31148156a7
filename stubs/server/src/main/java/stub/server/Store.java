/*
 * Part of the backend stand-in (stubs/server): the server's state, tables of JSON objects loaded
 * from the seed files (stubs/server/seed/<table>.json, each a JSON array) and changed in memory.
 */
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Store {

    /** Folder of the seed files (relative to the working directory); the system property stub.seed overrides it. */
    public static final String SEED_DIR = "stubs/server/seed";

    private final Map<String, List<JsonObject>> mTables = new HashMap<>();

    /** A copy of the table's rows (the rows themselves are shared). */
    public synchronized List<JsonObject> rows(String table) {
        return new ArrayList<>(table(table));
    }

    /** The first row whose field equals value (compared as text), or null. */
    public synchronized JsonObject find(String table, String field, String value) {
        for (JsonObject row : table(table)) {
            JsonElement e = row.get(field);
            if (e != null && !e.isJsonNull() && e.getAsString().equals(value)) return row;
        }
        return null;
    }

    /** Adds a row; gives it the next numeric id when it has none. */
    public synchronized JsonObject insert(String table, JsonObject row) {
        List<JsonObject> rows = table(table);
        if (!row.has("id")) {
            int max = 0;
            for (JsonObject r : rows) {
                if (r.has("id")) max = Math.max(max, (int) r.get("id").getAsDouble());
            }
            row.addProperty("id", max + 1);
        }
        rows.add(row);
        return row;
    }

    public synchronized boolean remove(String table, JsonObject row) {
        return table(table).remove(row);
    }

    private List<JsonObject> table(String name) {
        List<JsonObject> rows = mTables.get(name);
        if (rows == null) {
            rows = new ArrayList<>();
            JsonArray seed = load(name);
            if (seed != null) {
                for (JsonElement e : seed) rows.add(e.getAsJsonObject());
            }
            mTables.put(name, rows);
        }
        return rows;
    }

    /** The seed file from the seed folder, else the class path resource /seed/<name>.json; null if neither. */
    private static JsonArray load(String name) {
        File file = new File(System.getProperty("stub.seed", SEED_DIR), name + ".json");
        try {
            if (file.isFile()) {
                try (Reader r = Files.newBufferedReader(file.toPath(), StandardCharsets.UTF_8)) {
                    return new JsonParser().parse(r).getAsJsonArray();
                }
            }
            InputStream in = Store.class.getResourceAsStream("/seed/" + name + ".json");
            if (in == null) return null;
            try (Reader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
                return new JsonParser().parse(r).getAsJsonArray();
            }
        } catch (IOException e) {
            throw new IllegalStateException("cannot read seed " + name, e);
        }
    }
}
