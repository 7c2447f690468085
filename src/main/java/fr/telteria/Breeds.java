/*
 * Holds a fixed catalogue of dog breeds as id/name pairs and looks up a display name by id. It
 * also checks player-entered names against length and character rules, which the cafe sign text
 * reuses.
 */
package fr.telteria;

import java.util.List;

/** Catalogue des races de chien. */
public final class Breeds {
    public record Breed(String id, String name) {}

    /**
     * The list is immutable and keeps catalogue order; ids must stay unique because name returns
     * the first match.
     */
    public static final List<Breed> ALL = List.of(
            new Breed("beagle", "Beagle"),
            new Breed("labrador", "Labrador"),
            new Breed("golden", "Golden retriever"),
            new Breed("border_collie", "Border collie"),
            new Breed("australian_shepherd", "Berger australien"),
            new Breed("husky", "Husky"),
            new Breed("corgi", "Corgi"));

    /**
     * Scans ALL in order; an id with no match, including null, yields "Compagnon" instead of
     * failing.
     */
    public static String name(String id) {
        return ALL.stream()
                .filter(b -> b.id.equals(id))
                .map(Breed::name)
                .findFirst()
                .orElse("Compagnon");
    }

    /**
     * Accepts 1 to 32 UTF-16 chars, not blank, with no control, format or section sign
     * characters.
     */
    public static boolean validName(String name) {
        return name != null
                && !name.isBlank()
                && name.length() <= 32
                && name.codePoints().noneMatch(c -> Character.isISOControl(c)
                        || Character.getType(c) == Character.FORMAT
                        || c == '\u00a7');
    }
}
