/*
 * Collects every PluginString constant name used in the main sources and checks that
 * ResourceLookup returns non-empty text for each.
 */
package com.qihoo.gamecenter.sdk.plugin;

import static org.junit.Assert.assertTrue;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import org.junit.Test;

public class StringLookupTest {

    /** Every PluginString key that the code shows finds its text. */
    @Test
    public void everyKeyTheCodeUsesHasText() throws IOException {
        // Matches any word after PluginString. in the source text. The relative path means the
        // walk must run from the module root.
        Pattern use = Pattern.compile("PluginString\\.(\\w+)");
        // A sorted set drops repeated uses and checks the keys in order.
        TreeSet<String> keys = new TreeSet<String>();
        try (Stream<Path> files = Files.walk(Paths.get("src/main/java"))) {
            for (Path p : (Iterable<Path>) files.filter(f -> f.toString().endsWith(".java"))::iterator) {
                Matcher m = use.matcher(new String(Files.readAllBytes(p), "UTF-8"));
                while (m.find()) {
                    keys.add(m.group(1));
                }
            }
        }
        // Guards against a scan that finds almost nothing, which would let the loop below pass
        // without checking anything.
        assertTrue(keys.size() > 100);
        for (String key : keys) {
            String text = ResourceLookup.getString(PluginString.valueOf(key));
            // The key is the failure message, so a missing text names its key.
            assertTrue(key, text != null && !text.isEmpty());
        }
    }
}
