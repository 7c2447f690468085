/*
 * Builds a small showroom cafe in front of a player. plan produces an ordered map from relative
 * offsets to block states, and canBuild checks that the whole target box is air, loaded and inside
 * the world border. build ties them together: it places every planned block, calls the customers
 * bridge when that mod is present, then teleports and greets the player. Offsets are relative to
 * an origin nine blocks west and two blocks south of the player.
 */
package fr.telteria;

import fr.telteria.compat.CustomersBridge;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.CropBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.neoforged.fml.ModList;

/** Petit café d'exposition, posé devant le joueur seulement si la place est entièrement vide. */
public final class CafeShowroom {
    private CafeShowroom() {}

    /**
     * A later put at the same position replaces the earlier state, and LinkedHashMap keeps each
     * position's first insertion slot. The sections therefore layer floor, walls, windows, posts,
     * roof and furniture, and reordering them changes which block wins.
     */
    public static LinkedHashMap<BlockPos, BlockState> plan() {
        LinkedHashMap<BlockPos, BlockState> p = new LinkedHashMap<>();
        // Checkerboard over x 1–17 and z 1–16: an even x+z gives smooth quartz and an odd one
        // gives pink tile, so (1,1) is quartz and (1,2) is tile.
        for (int x = 1; x <= 17; x++)
            for (int z = 1; z <= 16; z++)
                put(p, x, 0, z, (x + z) % 2 == 0
                        ? Blocks.SMOOTH_QUARTZ : Telteria.PINK_TILE.get());
        // Birch planks replace the checkerboard inside the walls. The pattern stays as a border
        // and as the terrace at z 1–3.
        for (int x = 2; x <= 16; x++)
            for (int z = 4; z <= 14; z++) put(p, x, 0, z, Blocks.BIRCH_PLANKS);

        for (int y = 1; y <= 4; y++) {
            for (int x = 2; x <= 16; x++) {
                put(p, x, y, 14, Blocks.WHITE_TERRACOTTA);
                // The front wall at z=4 skips x 8–10, leaving a three-block-wide doorway.
                if (x < 8 || x > 10) put(p, x, y, 4, Blocks.WHITE_TERRACOTTA);
            }
            for (int z = 4; z <= 14; z++) {
                put(p, 2, y, z, Blocks.WHITE_TERRACOTTA);
                put(p, 16, y, z, Blocks.WHITE_TERRACOTTA);
            }
        }
        for (int y = 2; y <= 3; y++) {
            // Glass overwrites the terracotta at heights 2–3 to form windows in the front and side
            // walls.
            for (int x : new int[] {4, 5, 6, 12, 13, 14}) put(p, x, y, 4, Blocks.GLASS);
            for (int z : new int[] {6, 7, 10, 11}) {
                put(p, 2, y, z, Blocks.GLASS);
                put(p, 16, y, z, Blocks.GLASS);
            }
        }
        // Log posts rise to y=5; the posts at x 7 and 11 frame the doorway.
        for (int x : new int[] {2, 7, 11, 16})
            for (int y = 1; y <= 5; y++) put(p, x, y, 4, Blocks.STRIPPED_BIRCH_LOG);
        // The roof slab overhangs the walls by one block on x and at the back (z 15).
        for (int x = 1; x <= 17; x++)
            for (int z = 4; z <= 15; z++) put(p, x, 5, z, Blocks.BIRCH_SLAB);
        for (int x : new int[] {4, 9, 14})
            for (int z : new int[] {6, 12})
                p.put(new BlockPos(x, 4, z), Blocks.LANTERN.defaultBlockState()
                        .setValue(BlockStateProperties.HANGING, true));
        // Awning at y=4 over the terrace (z 2–3), striped pink and white by the parity of x.
        for (int x = 2; x <= 16; x++)
            for (int z = 2; z <= 3; z++)
                put(p, x, 4, z, x % 2 == 0 ? Blocks.PINK_WOOL : Blocks.WHITE_WOOL);
        for (int x : new int[] {2, 16})
            for (int y = 1; y <= 3; y++) put(p, x, y, 2, Blocks.BIRCH_FENCE);

        // Counter row x 4–12 at z=11; the next line replaces the counter at x=7 with the station.
        for (int x = 4; x <= 12; x++) deco(p, x, 1, 11, "rose_counter", Direction.NORTH);
        p.put(new BlockPos(7, 1, 11), Telteria.STATION.get().defaultBlockState());
        deco(p, 4, 2, 11, "ingredient_tray", Direction.NORTH);
        deco(p, 11, 2, 11, "pastry_stand", Direction.NORTH);
        for (int x : new int[] {4, 7, 10, 13}) deco(p, x, 2, 13, "cream_shelf", Direction.NORTH);
        deco(p, 13, 1, 11, "cream_counter", Direction.NORTH);
        deco(p, 13, 2, 11, "menu_board", Direction.NORTH);
        deco(p, 9, 3, 13, "cafe_sign", Direction.NORTH);
        // Uses jars 0, 1 and 7 in the iteration order of JARS, which needs at least eight entries.
        var jars = new ArrayList<>(Telteria.JARS.values());
        for (int i = 0; i < 3; i++)
            p.put(new BlockPos(8 + i, 2, 11), jars.get(i == 2 ? 7 : i).get().defaultBlockState());

        for (int x : new int[] {5, 12}) {
            deco(p, x, 1, 7, x == 5 ? "rose_table" : "sage_table", Direction.NORTH);
            deco(p, x - 1, 1, 7, x == 5 ? "rose_stool" : "sage_stool", Direction.EAST);
            deco(p, x + 1, 1, 7, x == 5 ? "rose_stool" : "sage_stool", Direction.WEST);
        }
        deco(p, 14, 1, 9, "rose_armchair", Direction.WEST);
        deco(p, 14, 1, 8, "cream_lamp", Direction.NORTH);
        deco(p, 3, 1, 13, "cream_lamp", Direction.NORTH);
        deco(p, 15, 1, 13, "rose_lamp", Direction.NORTH);
        deco(p, 3, 1, 6, "sage_counter", Direction.NORTH);
        deco(p, 3, 2, 6, "flower_vase", Direction.NORTH);
        for (int x : new int[] {1, 17})
            for (int z : new int[] {5, 9, 13}) put(p, x, 1, z, Blocks.POTTED_AZALEA);

        // Fully grown crops (age 7) on farmland; index x-4 maps 4 to strawberry, 5 to blueberry
        // and 6 to raspberry.
        for (int x = 4; x <= 6; x++) {
            put(p, x, 0, 2, Blocks.FARMLAND);
            p.put(new BlockPos(x, 1, 2), Telteria.FRUIT_CROPS
                    .get(new String[] {"strawberry", "blueberry", "raspberry"}[x - 4])
                    .get().defaultBlockState().setValue(CropBlock.AGE, 7));
        }
        // Water at x=3 sits next to the farmland row at the same height.
        put(p, 3, 0, 2, Blocks.WATER);
        return p;
    }

    private static void put(Map<BlockPos, BlockState> p, int x, int y, int z, Block block) {
        p.put(new BlockPos(x, y, z), block.defaultBlockState());
    }

    private static void deco(
            Map<BlockPos, BlockState> p, int x, int y, int z, String name, Direction facing) {
        p.put(
                new BlockPos(x, y, z),
                CafeCollection.BLOCKS.get(name).get().defaultBlockState()
                        .setValue(DecorBlock.FACING, facing));
    }

    /**
     * The box 0–18 × 0–6 × 0–17 is 19 × 18 × 7 blocks, one block wider than the plan's x 1–17 and
     * z 1–16. Every position is checked before anything is placed, so a refusal leaves the world
     * untouched.
     */
    public static boolean canBuild(ServerLevel level, BlockPos origin) {
        if (origin.getY() < level.getMinBuildHeight()
                || origin.getY() + 7 >= level.getMaxBuildHeight()) return false;
        for (BlockPos relative : BlockPos.betweenClosed(0, 0, 0, 18, 6, 17)) {
            BlockPos pos = origin.offset(relative);
            if (!level.getWorldBorder().isWithinBounds(pos)
                    || !level.hasChunkAt(pos)
                    || !level.getBlockState(pos).isAir()) return false;
        }
        return true;
    }

    public static int build(ServerPlayer player) {
        // Moves x by -9 (west) and z by +2 (south), so the plan's centre x=9 lines up with the
        // player.
        BlockPos origin = player.blockPosition().offset(-9, 0, 2);
        if (!canBuild(player.serverLevel(), origin)) {
            player.sendSystemMessage(Component.literal(
                    "Le café demande un espace entièrement vide de 19 × 18 × 7 blocs devant le côté sud de ta position. Aucun bloc n’a été modifié."));
            return 0;
        }
        // Each block is set with UPDATE_ALL, one call per plan entry, in the map's order.
        plan().forEach(
                (p, state) -> player.serverLevel().setBlock(origin.offset(p), state, Block.UPDATE_ALL));
        // The bridge calls run only when a mod with id "customers" is loaded: first the showroom
        // setup, then the claim for this player.
        if (ModList.get().isLoaded("customers")) {
            CustomersBridge.setupShowroom(player.serverLevel(), origin);
            CustomersBridge.claimShowroom(player, origin);
        }
        // Lands on x origin+9.5, the centre of doorway column 9, and on z origin+1.5, the terrace
        // just in front of it.
        player.teleportTo(origin.getX() + 9.5, origin.getY() + 1, origin.getZ() + 1.5);
        player.sendSystemMessage(Component.literal(
                "Bienvenue au petit café des Pookies ! Clic droit sur l’accueil pour ouvrir ta boutique. /pookie kit pour cuisiner, /pookie deco pour la collection."));
        // Returns 1 after building, whereas a refused build returns 0.
        return 1;
    }
}
