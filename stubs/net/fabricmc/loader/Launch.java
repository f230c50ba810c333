// Stand-in for the mod loader's client start: it reads fabric.mod.json from the classpath,
// creates each class named under the "client" entrypoints and calls onInitializeClient() on it.
package net.fabricmc.loader;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import net.fabricmc.api.ClientModInitializer;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;

public class Launch {
    public static void main(String[] args) throws Exception {
        try (Reader json = new InputStreamReader(
                Launch.class.getResourceAsStream("/fabric.mod.json"), StandardCharsets.UTF_8)) {
            for (JsonElement entry : JsonParser.parseReader(json).getAsJsonObject()
                    .getAsJsonObject("entrypoints").getAsJsonArray("client")) {
                ((ClientModInitializer) Class.forName(entry.getAsString())
                        .getDeclaredConstructor().newInstance()).onInitializeClient();
            }
        }
    }
}
