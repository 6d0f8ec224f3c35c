// Stand-in for Minecraft 1.21.1's ServerAdvancementLoader (intermediary class_2989), written from the mod's callers.
package net.minecraft;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class class_2989 {
    private static final Pattern PATH = Pattern.compile("data/([^/]+)/advancement/(.+)\\.json");
    public final Map<class_2960, class_8779> advancements = new LinkedHashMap<>();

    // Loads every data/<ns>/advancement/*.json found on the class path (directories and jars).
    public class_2989() {
        Set<Path> roots = new LinkedHashSet<>();
        for (String entry : System.getProperty("java.class.path").split(File.pathSeparator)) roots.add(Path.of(entry).toAbsolutePath());
        try {
            // Also the roots the context class loader sees (as under mvn exec:java), found through their data/ folder.
            for (URL url : Collections.list(Thread.currentThread().getContextClassLoader().getResources("data"))) {
                String s = url.toString();
                if (s.startsWith("file:")) roots.add(Path.of(url.toURI()).getParent().toAbsolutePath());
                else if (s.startsWith("jar:file:")) roots.add(Path.of(new URI(s.substring(4, s.indexOf("!/")))).toAbsolutePath());
            }
        } catch (IOException | URISyntaxException ignored) {
        }
        for (Path root : roots) {
            try {
                if (Files.isDirectory(root)) {
                    try (Stream<Path> files = Files.walk(root)) {
                        for (Path file : files.filter(Files::isRegularFile).toList()) {
                            String name = root.relativize(file).toString().replace(File.separatorChar, '/');
                            if (!PATH.matcher(name).matches()) continue;
                            try (InputStream in = Files.newInputStream(file)) {
                                load(name, in);
                            }
                        }
                    }
                } else if (Files.isRegularFile(root) && root.toString().endsWith(".jar")) {
                    try (ZipFile zip = new ZipFile(root.toFile())) {
                        for (ZipEntry e : zip.stream().toList()) {
                            if (!PATH.matcher(e.getName()).matches()) continue;
                            try (InputStream in = zip.getInputStream(e)) {
                                load(e.getName(), in);
                            }
                        }
                    }
                }
            } catch (IOException ignored) {
            }
        }
    }

    private void load(String path, InputStream in) {
        Matcher m = PATH.matcher(path);
        m.matches();
        // A file that is not valid JSON throws out of the constructor here, whereas Minecraft's
        // loader logs a parsing error and skips that advancement.
        JsonObject json = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        JsonObject criteria = json.has("criteria") ? json.getAsJsonObject("criteria") : new JsonObject();
        class_2960 id = class_2960.method_60655(m.group(1), m.group(2));
        // Keeps only the id and the criterion names, whereas the real loader decodes the whole
        // advancement, including parent, display, rewards and requirements.
        advancements.put(id, new class_8779(id, new ArrayList<>(criteria.keySet())));
    }

    public class_8779 method_12896(class_2960 id) {
        return advancements.get(id);
    }
}
