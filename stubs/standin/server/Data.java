/*
 * Stand-in servers (see StandinServer): reads the data files they ship from stubs/standin-data/
 * (or the folder given, or -Dstandin.data, or the class path under /standin-data/). Keys that start
 * with "_" are notes and settings of the stand-in and are never sent to a client.
 */
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Map;

final class Data {
    private final Path directory;

    Data(Path directory) {
        this.directory = directory;
    }

    static Path defaultDirectory() {
        String property = System.getProperty("standin.data");
        return Paths.get(property != null ? property : "stubs/standin-data");
    }

    JsonObject object(String name) throws IOException {
        return JsonParser.parseString(text(name)).getAsJsonObject();
    }

    String text(String name) throws IOException {
        Path file = directory.resolve(name);
        if (Files.isRegularFile(file)) return Files.readString(file, StandardCharsets.UTF_8);
        try (InputStream in = Data.class.getResourceAsStream("/standin-data/" + name)) {
            if (in == null) throw new IOException("stand-in data file not found: " + file.toAbsolutePath());
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** A deep copy without the stand-in's own "_" keys. */
    static JsonElement clean(JsonElement element) {
        if (element == null) return null;
        if (element.isJsonObject()) {
            JsonObject copy = new JsonObject();
            for (Map.Entry<String, JsonElement> e : element.getAsJsonObject().entrySet()) {
                if (!e.getKey().startsWith("_")) copy.add(e.getKey(), clean(e.getValue()));
            }
            return copy;
        }
        if (element.isJsonArray()) {
            JsonArray copy = new JsonArray();
            for (JsonElement e : element.getAsJsonArray()) copy.add(clean(e));
            return copy;
        }
        return element.deepCopy();
    }

    static String string(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    static int integer(JsonObject o, String key, int fallback) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? fallback : e.getAsInt();
    }
}
