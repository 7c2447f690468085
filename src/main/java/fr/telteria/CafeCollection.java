/*
 * Creates one decor block and its block item for every id in PRICES as soon as the class loads,
 * making cafe_sign a CafeSignBlock and every other piece a plain DecorBlock. Telteria reads BLOCKS
 * during its own static setup, so these entries are queued in its registers before they fire.
 * requiredLevel gates the two distinctions by the player's level.
 */
package fr.telteria;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;

import net.minecraft.world.item.BlockItem;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.neoforged.neoforge.registries.DeferredBlock;
import net.neoforged.neoforge.registries.DeferredItem;

/** La collection pâtissière : chaque pièce est un DecorBlock avec son objet et son prix en coins. */
public final class CafeCollection {
    /** Sorted by id, which also orders BLOCKS and ITEMS. */
    public static final Map<String, Integer> PRICES = new TreeMap<>(Map.ofEntries(
            Map.entry("sage_sofa", 12), Map.entry("rose_sofa", 12), Map.entry("rose_armchair", 9), Map.entry("sage_armchair", 9),
            Map.entry("rose_stool", 4), Map.entry("sage_stool", 4), Map.entry("cream_table", 6), Map.entry("rose_table", 6),
            Map.entry("sage_table", 6), Map.entry("rose_counter", 8), Map.entry("cream_counter", 8), Map.entry("sage_counter", 8),
            Map.entry("ingredient_tray", 5), Map.entry("pastry_stand", 5), Map.entry("cream_shelf", 6), Map.entry("menu_board", 4),
            Map.entry("cafe_sign", 6), Map.entry("cream_lamp", 5), Map.entry("rose_lamp", 5), Map.entry("flower_vase", 3),
            Map.entry("artisan_trophy", 20), Map.entry("cafe_star", 40)));
    /**
     * Filled while walking the TreeMap, so insertion order is alphabetical by id.
     */
    public static final Map<String, DeferredBlock<DecorBlock>> BLOCKS = new LinkedHashMap<>();
    public static final Map<String, DeferredItem<BlockItem>> ITEMS = new LinkedHashMap<>();

    static {
        PRICES.keySet().forEach(id -> {
            // A fresh Properties for each piece, captured by its own supplier.
            var properties = BlockBehaviour.Properties.of().noOcclusion();
            DeferredBlock<DecorBlock> block = Telteria.BLOCKS.register(id,
                    () -> id.equals("cafe_sign") ? new CafeSignBlock(properties) : new DecorBlock(properties));
            BLOCKS.put(id, block);
            // The block item is tied to the deferred block, so it gets the same id.
            ITEMS.put(id, Telteria.ITEMS.registerSimpleBlockItem(block));
        });
    }

    private CafeCollection() {}

    /** The two distinctions unlock with the player's level; every other id, vanilla ones included, is open. */
    public static int requiredLevel(String id) {
        // Ids are matched as bare paths: "cafe_star" needs level 5, but "telteria:cafe_star" falls
        // to the default 1.
        return switch (id) {
            case "artisan_trophy" -> 3;
            case "cafe_star" -> 5;
            default -> 1;
        };
    }
}
