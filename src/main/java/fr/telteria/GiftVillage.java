/*
 * Describes a fixed village layout as a map from positions relative to a corner origin to block
 * states, and places it for a player. plan() builds the layout layer by layer into an
 * insertion-ordered map. A later put for the same position replaces the state but keeps that
 * position's first place in the order. build() works out the origin from the player and refuses
 * unless canBuild finds the whole volume empty and loaded. It then writes every planned state,
 * fills in the welcome sign, optionally sets up the café through a bridge, and teleports the
 * player to the entrance.
 */
package fr.telteria;

import fr.telteria.compat.CustomersBridge;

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
import net.minecraft.world.level.block.FarmBlock;
import net.minecraft.world.level.block.entity.SignBlockEntity;
import net.minecraft.world.level.block.entity.SignText;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.neoforged.fml.ModList;

public final class GiftVillage {
    /**
     * Size of the volume that canBuild checks: x spans WIDTH, z spans DEPTH and y spans HEIGHT.
     * The tallest planned block is tree leaves at y 6, so HEIGHT leaves headroom.
     */
    public static final int WIDTH = 43, DEPTH = 33, HEIGHT = 9;

    public static LinkedHashMap<BlockPos, BlockState> plan() {
        LinkedHashMap<BlockPos, BlockState> p = new LinkedHashMap<>();
        // Grass ground at y 0 goes in first, so every later layer that reuses a ground position
        // overrides it, including the café showroom plan shifted by (1, 0, 13).
        for (int x = 0; x < WIDTH; x++) for (int z = 0; z < DEPTH; z++) put(p, x, 0, z, Blocks.GRASS_BLOCK);
        CafeShowroom.plan().forEach((pos, state) -> p.put(pos.offset(1, 0, 13), state));
        // Main north–south road on x 20–24. Because it comes after the showroom, it overwrites any
        // showroom ground in that strip, and the slab row at z 0 then replaces the first road row.
        for (int x = 20; x <= 24; x++) for (int z = 0; z <= 30; z++) put(p, x, 0, z, Blocks.SMOOTH_SANDSTONE);
        for (int x = 20; x <= 24; x++) put(p, x, 0, 0, Blocks.SMOOTH_SANDSTONE_SLAB);
        // Cross street on z 11–14, also laid over the showroom and the road.
        for (int x = 3; x <= 39; x++) for (int z = 11; z <= 14; z++) put(p, x, 0, z, Blocks.SMOOTH_SANDSTONE);
        // Diamond plaza made of the cells whose Manhattan distance to (22, 6) is at most 4,
        // checkered by parity. For example, (22, 6) sums to 28 and gets pink tile, while (23, 6)
        // gets smooth quartz.
        for (int x = 19; x <= 25; x++) for (int z = 3; z <= 9; z++) if (Math.abs(x - 22) + Math.abs(z - 6) <= 4) {
            put(p, x, 0, z, ((x + z) % 2 == 0) ? Telteria.PINK_TILE.get() : Blocks.SMOOTH_QUARTZ);
        }
        // Side hedges on x 2 and x 40. Where z is a multiple of 5 (5 through 30), the hedge block
        // is replaced by a fence with a lantern on top.
        for (int x : new int[] {2, 40}) for (int z = 2; z <= 30; z++) {
            put(p, x, 1, z, Blocks.FLOWERING_AZALEA_LEAVES);
            if (z % 5 == 0) { put(p, x, 1, z, Blocks.BIRCH_FENCE); put(p, x, 2, z, Blocks.LANTERN); }
        }
        // Back hedge at z 31 and tulips at z 2 on every third x, both skipping the road columns
        // 20–24.
        for (int x = 3; x <= 39; x++) if (x < 20 || x > 24) {
            put(p, x, 1, 31, Blocks.FLOWERING_AZALEA_LEAVES);
            if (x % 3 == 0) put(p, x, 1, 2, Blocks.PINK_TULIP);
        }
        // Salon d'accueil avec toiture en dalles.
        for (int x = 28; x <= 38; x++) for (int z = 4; z <= 10; z++) put(p, x, 0, z, Blocks.BIRCH_PLANKS);
        // Stripped birch posts from y 1 to 4 at the four floor corners.
        for (int x : new int[] {28, 38}) for (int z : new int[] {4, 10}) for (int y = 1; y <= 4; y++)
            put(p, x, y, z, Blocks.STRIPPED_BIRCH_LOG);
        // Roof slabs at y 5 reach one block beyond the floor on every side. They are laid on odd z
        // rows plus the full x 27 and x 39 edges, which gives a striped roof.
        for (int x = 27; x <= 39; x++) for (int z = 3; z <= 11; z++) if (z % 2 == 1 || x == 27 || x == 39)
            put(p, x, 5, z, Blocks.BIRCH_SLAB);
        for (int x : new int[] {29, 37}) {
            // Set directly rather than through put so the HANGING property is kept; the lanterns
            // hang at y 4 under the roof.
            p.put(new BlockPos(x, 4, 7), Blocks.LANTERN.defaultBlockState().setValue(BlockStateProperties.HANGING, true));
        }
        put(p, 33, 1, 8, Telteria.REFUGE.get());
        deco(p, 30, 1, 9, "sage_sofa", Direction.NORTH);
        deco(p, 36, 1, 9, "rose_sofa", Direction.NORTH);
        // Jardin partagé : quatre carrés 5×5.
        Block[] crops = {Telteria.OAT_CROP.get(), Telteria.FRUIT_CROPS.get("strawberry").get(),
            Telteria.FRUIT_CROPS.get("blueberry").get(), Telteria.FRUIT_CROPS.get("raspberry").get()};
        // Plot n goes to column n % 2 and row n / 2, six blocks apart: n = 0 at (28, 18), 1 at
        // (34, 18), 2 at (28, 24) and 3 at (34, 24). crops[n] chooses its plant.
        for (int n = 0; n < 4; n++) {
            int bx = 28 + (n % 2) * 6, bz = 18 + (n / 2) * 6;
            for (int dx = 0; dx < 5; dx++) for (int dz = 0; dz < 5; dz++) {
                // Each plot has a slab rim at y 1, a water source with a lily pad in the centre,
                // and farmland with a grown crop on the remaining eight cells.
                if (dx == 0 || dx == 4 || dz == 0 || dz == 4) put(p, bx + dx, 1, bz + dz, Blocks.BIRCH_SLAB);
                else if (dx == 2 && dz == 2) { put(p, bx + dx, 0, bz + dz, Blocks.WATER); put(p, bx + dx, 1, bz + dz, Blocks.LILY_PAD); }
                else {
                    // Moisture 7 and age 7 give wet soil and fully grown crops. setValue with
                    // CropBlock.AGE requires every block in crops to carry that property.
                    p.put(new BlockPos(bx + dx, 0, bz + dz), Blocks.FARMLAND.defaultBlockState().setValue(FarmBlock.MOISTURE, 7));
                    p.put(new BlockPos(bx + dx, 1, bz + dz), crops[n].defaultBlockState().setValue(CropBlock.AGE, 7));
                }
            }
        }
        // Place publique : deux coins repas.
        for (int x : new int[] {7, 14}) {
            // Each table gets an east-facing armchair on its west side and a west-facing one on
            // its east side, so both chairs face the table.
            deco(p, x, 1, 7, "cream_table", Direction.NORTH);
            deco(p, x - 1, 1, 7, "rose_armchair", Direction.EAST);
            deco(p, x + 1, 1, 7, "sage_armchair", Direction.WEST);
        }
        // Deux arbres purement décoratifs.
        for (int x : new int[] {5, 17}) {
            // Trunk from y 1 to 4. Leaves form a 5 × 5 layer at y 5 and, at y 6, only the 13 cells
            // within distance 2 of the trunk.
            for (int y = 1; y <= 4; y++) put(p, x, y, 4, Blocks.CHERRY_LOG);
            for (int dx = -2; dx <= 2; dx++) for (int dz = -2; dz <= 2; dz++) {
                put(p, x + dx, 5, 4 + dz, Blocks.CHERRY_LEAVES);
                if (Math.abs(dx) + Math.abs(dz) < 3) put(p, x + dx, 6, 4 + dz, Blocks.CHERRY_LEAVES);
            }
        }
        // Lamp posts flank the road on both sides at z 4, 16 and 28.
        for (int x : new int[] {19, 25}) for (int z : new int[] {4, 16, 28}) {
            for (int y = 1; y <= 3; y++) put(p, x, y, z, Blocks.BIRCH_FENCE);
            put(p, x, 4, z, Blocks.LANTERN);
        }
        // The sign is placed in its default state. build() looks up this same relative position
        // (22, 1, 3) to write its text, so the two must change together.
        p.put(new BlockPos(22, 1, 3), Blocks.CHERRY_SIGN.defaultBlockState());
        return p;
    }

    /**
     * Stores the block's default state and turns on PERSISTENT when the state has it, so the
     * placed leaves do not decay.
     */
    private static void put(Map<BlockPos, BlockState> p, int x, int y, int z, Block b) {
        BlockState s = b.defaultBlockState();
        if (s.hasProperty(BlockStateProperties.PERSISTENT)) s = s.setValue(BlockStateProperties.PERSISTENT, true);
        p.put(new BlockPos(x, y, z), s);
    }

    /**
     * Decor blocks are looked up in CafeCollection.BLOCKS by id and turned with DecorBlock.FACING,
     * so every id used here must be present in that map.
     */
    private static void deco(Map<BlockPos, BlockState> p, int x, int y, int z, String id, Direction d) {
        p.put(new BlockPos(x, y, z), CafeCollection.BLOCKS.get(id).get().defaultBlockState().setValue(DecorBlock.FACING, d));
    }

    /**
     * First rejects origins whose volume would cross the build height limits. It then scans every
     * position of the volume and stops at the first one that is outside the world border, in an
     * unloaded chunk or not air. The volume includes y 0, so even the ground layer must land on
     * air.
     */
    public static boolean canBuild(ServerLevel level, BlockPos origin) {
        if (origin.getY() < level.getMinBuildHeight() || origin.getY() + HEIGHT >= level.getMaxBuildHeight()) return false;
        for (BlockPos relative : BlockPos.betweenClosed(0, 0, 0, WIDTH - 1, HEIGHT - 1, DEPTH - 1)) {
            BlockPos pos = origin.offset(relative);
            if (!level.getWorldBorder().isWithinBounds(pos) || !level.hasChunkAt(pos) || !level.getBlockState(pos).isAir()) return false;
        }
        return true;
    }

    public static int build(ServerPlayer player) {
        ServerLevel level = player.serverLevel();
        // The origin sits 22 blocks west of and 2 blocks south of the player's feet. This puts the
        // player on the road's centre column x 22, just north of the village, which extends south
        // (+z).
        BlockPos origin = player.blockPosition().offset(-22, 0, 2);
        // No block is set before this check, so a refusal leaves the world unchanged.
        if (!canBuild(level, origin)) {
            player.sendSystemMessage(Component.literal("La place demande un espace vide de 43 × 33 × 9 blocs au sud. Place-toi au-dessus du sol, sans arbre ni construction dans ce volume. Aucun bloc modifié."));
            return 0;
        }
        // UPDATE_ALL sends block updates and syncs the change to clients.
        plan().forEach((pos, state) -> level.setBlock(origin.offset(pos), state, Block.UPDATE_ALL));
        // The sign's block entity exists only once the plan has been placed. The same four lines
        // go on both the front (true) and the back (false).
        if (level.getBlockEntity(origin.offset(22, 1, 3)) instanceof SignBlockEntity sign) {
            SignText text = sign.getFrontText();
            String[] lines = {"Bienvenue ♥", "Chez les Pookies", "À ton rythme", "/pookie guide"};
            for (int i = 0; i < 4; i++) text = text.setMessage(i, Component.literal(lines[i]));
            sign.setText(text, true);
            sign.setText(text, false);
        }
        // The bridge receives the same offset that plan() uses for the showroom, so the two must
        // stay in step.
        if (ModList.get().isLoaded("customers")) CustomersBridge.setupPublicCafe(level, origin.offset(1, 0, 13));
        // Teleports the player to the centre of relative block (22, 1, 1), standing on the road at
        // the entrance. The method returns 1 on success and 0 on refusal.
        player.teleportTo(origin.getX() + 22.5, origin.getY() + 1, origin.getZ() + 1.5);
        player.sendSystemMessage(Component.literal("La place des Pookies est prête : café, refuge et jardin partagé. Aucun chien préadopté. /pookie guide pour commencer."));
        return 1;
    }
}
