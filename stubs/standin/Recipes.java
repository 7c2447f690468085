// Stand-in host part: finds the recipe ids of data/*/recipe/*.json.
package standin;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.JarURLConnection;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeHolder;

/**
 * Gathers each data/<namespace>/recipe/<path>.json on the classpath, in jars or folders, as a
 * recipe holder.
 */
final class Recipes {
    private static final Pattern PATH = Pattern.compile("data/([a-z0-9_.-]+)/recipe/([a-z0-9_./-]+)\\.json");
    private Recipes() {}

    static List<RecipeHolder<?>> scan() {
        List<RecipeHolder<?>> found = new ArrayList<>();
        try {
            for (URL root : Collections.list(Recipes.class.getClassLoader().getResources("data"))) {
                List<String> names = new ArrayList<>();
                if (root.getProtocol().equals("jar")) {
                    ((JarURLConnection) root.openConnection()).getJarFile().stream().forEach(e -> names.add(e.getName()));
                } else {
                    Path dir = Path.of(root.toURI()).getParent();
                    try (Stream<Path> files = Files.walk(dir.resolve("data"))) { files.forEach(f -> names.add(dir.relativize(f).toString().replace('\\', '/'))); }
                }
                for (String name : names) {
                    Matcher m = PATH.matcher(name);
                    // The JSON is never read: each holder gets an empty recipe, unlike Minecraft,
                    // which decodes every file.
                    if (m.matches()) found.add(new RecipeHolder<>(ResourceLocation.fromNamespaceAndPath(m.group(1), m.group(2)), new Recipe<>() {}));
                }
            }
        } catch (IOException e) { throw new UncheckedIOException(e); } catch (URISyntaxException e) { throw new IllegalStateException(e); }
        return found;
    }
}
