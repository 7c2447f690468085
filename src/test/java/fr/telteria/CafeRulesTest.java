/*
 * Game-rule tests for the café. They cover the prep station's progress, output and leftovers, and
 * the progress profile's caps, goal payouts, persistence and XP bands. They also check the text
 * rules shared by names and signs, the sign's ownership and reload, the survival catalogue and the
 * operator-only build commands. Each test acts as player p in the shared host world and reads
 * results through profile(p), the station menu and the level.
 */
package fr.telteria;

import static org.junit.jupiter.api.Assertions.*;

import fr.telteria.compat.PlayerShops;

import java.util.HashSet;
import java.util.List;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import org.junit.jupiter.api.Test;

class CafeRulesTest extends HostTest {
    final BlockPos at = new BlockPos(2, -60, 0);

    /**
     * Places a fresh station and loads two of each input into slots 0 to 4: oats, milk, the given
     * flavour, the given topping and an empty jar. It then opens the station for p, so
     * p.containerMenu becomes the PrepMenu that progress() casts and reads.
     */
    PrepStationEntity station(String flavour, String topping) {
        set(at, Telteria.STATION.get());
        var station = (PrepStationEntity) host.level.getBlockEntity(at);
        String[] inputs = {"telteria:rolled_oats", "telteria:milk", flavour, topping, "telteria:empty_jar"};
        for (int i = 0; i < 5; i++) station.setItem(i, new ItemStack(item(inputs[i]), 2));
        use(p, at);
        return station;
    }

    int progress() { return ((PrepMenu) p.containerMenu).progress(); }

    @Test
    void prepProgressResetsOnlyWhenAnInputChanges() {
        var station = station("telteria:strawberry", "telteria:white_chocolate");
        host.tick(100);
        // Raising the oats count and dropping milk from 2 to 1 keeps the 100 ticks, since the same
        // items stay in place. Taking the last milk empties the slot and resets progress to 0, and
        // swapping the flavour for banana later resets the 10 new ticks too.
        station.setItem(0, new ItemStack(Telteria.ROLLED_OATS.get(), 5));
        station.removeItem(1, 1);
        assertEquals(100, progress());
        station.removeItem(1, 1);
        assertEquals(0, progress());
        station.setItem(1, new ItemStack(Telteria.OAT_MILK.get()));
        host.tick(10);
        station.setItem(2, new ItemStack(Telteria.ingredient("banana")));
        assertEquals(0, progress());
    }

    @Test
    void prepFreezesWhileTheOutputIsBlocked() {
        var station = station("telteria:strawberry", "telteria:white_chocolate");
        host.tick(600);
        // Progress holds at 600 over 1000 ticks with a different meal in output slot 5, and again
        // with a full stack of 16 of the matching meal. Freeing one place lets the craft finish
        // within 600 ticks, which refills the stack to 16 and resets progress.
        station.setItem(5, new ItemStack(meal("rosalie")));
        host.tick(1000);
        assertEquals(600, progress());
        station.setItem(5, new ItemStack(meal("strawberry_white_chocolate"), 16));
        host.tick(1000);
        assertEquals(600, progress());
        station.removeItem(5, 1);
        host.tick(600);
        assertEquals(16, station.getItem(5).getCount());
        assertEquals(0, progress());
    }

    @Test
    void prepLeavesTheCraftingRemainder() {
        var station = station("minecraft:sweet_berries", "minecraft:honey_bottle");
        // The honey bottle topping leaves a glass bottle. While slot 3 still holds the second
        // honey bottle, the glass bottle drops as an item above the station; once the last one is
        // used, it stays in slot 3 beside 2 meals in slot 5.
        host.tick(PrepStationEntity.REST_TICKS);
        assertEquals(1, station.getItem(3).getCount());
        var dropped = host.level.getEntitiesOfClass(ItemEntity.class, new AABB(at.above()));
        assertTrue(dropped.getFirst().getItem().is(Items.GLASS_BOTTLE));
        host.tick(PrepStationEntity.REST_TICKS);
        assertTrue(station.getItem(3).is(Items.GLASS_BOTTLE));
        assertEquals(2, station.getItem(5).getCount());
        // The inputs were set without the menu, so no cook is credited.
        assertEquals(0, profile(p).getInt("Prepared"));
    }

    @Test
    void progressCapsCountersAndPaysEachGoalOnce() {
        var data = ProgressData.get(host.level);
        UUID id = p.getUUID();
        // Traced from the asserts: a zero gain pays nothing. Two 2,000,000 gains stop counter and
        // XP at 1,000,000 and pay 5 + 15 + 40 pending coins. The repeated rosalie records plus two
        // more recipes add 5, and a fourth distinct recipe takes 65 to 77.
        data.record(id, "Sales", 0, 50, "");
        assertEquals(0, profile(p).getInt("XP"));
        data.record(id, "Sales", 2_000_000, 2_000_000, "");
        data.record(id, "Sales", 1, 0, "");
        assertEquals(1_000_000, profile(p).getInt("Sales"));
        assertEquals(1_000_000, profile(p).getInt("XP"));
        assertEquals(5 + 15 + 40, profile(p).getInt("PendingCoins"));
        for (int i = 0; i < 5; i++) data.record(id, "Prepared", 1, 2, "rosalie");
        for (String recipe : List.of("honey_fruit", "apple_cinnamon")) data.record(id, "Prepared", 1, 2, recipe);
        assertEquals(65, profile(p).getInt("PendingCoins"));
        data.record(id, "Prepared", 1, 2, "banana_chocolate");
        assertEquals(77, profile(p).getInt("PendingCoins"));
    }

    @Test
    void progressSurvivesARestartAndReachesOfflineCooks() {
        ProgressData.record(p, "Adopted", 1, 5, "");
        ProgressData.prepared(host.level, UUID.nameUUIDFromBytes("Bob".getBytes()), "rosalie");
        var before = ProgressData.get(host.level);
        // saveAndReload drops the cached data, so the second get must load a new instance with an
        // equal profile. The pending coins then reach p as 12, and reach a cook who first joins
        // after the restart as 5.
        host.level.getDataStorage().saveAndReload();
        var after = ProgressData.get(host.level);
        assertNotSame(before, after);
        assertEquals(before.profile(p.getUUID()), after.profile(p.getUUID()));
        assertEquals(12, Wallet.balance(p));
        assertEquals(5, Wallet.balance(host.join("Bob", 0)));
    }

    @Test
    void xpBandsAgreeWithLevels() {
        // Each row is {xp, level, floor, ceiling}, with bands breaking at 30, 90, 200 and 400. At
        // 400 floor meets ceiling and fraction is 1, while fraction(50) is (50 - 30) / (90 - 30) =
        // 1/3.
        int[][] bands = {{0, 1, 0, 30}, {29, 1, 0, 30}, {30, 2, 30, 90}, {89, 2, 30, 90}, {90, 3, 90, 200},
                {199, 3, 90, 200}, {200, 4, 200, 400}, {399, 4, 200, 400}, {400, 5, 400, 400}};
        for (int[] b : bands) {
            assertEquals(b[1], ProgressData.level(b[0]), "" + b[0]);
            assertEquals(b[2], CafeStats.floor(b[0]), "" + b[0]);
            assertEquals(b[3], CafeStats.ceiling(b[0]), "" + b[0]);
        }
        assertEquals(0f, CafeStats.fraction(0));
        assertEquals(1 / 3f, CafeStats.fraction(50), 1e-6);
        assertEquals(1f, CafeStats.fraction(400));
    }

    @Test
    void namesAndSignTextShareTheirRules() {
        // All three checks reject null, empty, blank, 33 characters, a section sign, a newline and
        // a zero-width space; 32 characters is the longest accepted.
        for (String bad : new String[] {null, "", "   ", "x".repeat(33), "a§b", "a\nb", "a\u200Bb"}) {
            assertFalse(Breeds.validName(bad), bad);
            assertFalse(PlayerShops.validName(bad), bad);
            assertFalse(CafeSignEntity.validText(bad), bad);
        }
        assertTrue(Breeds.validName("x".repeat(32)) && PlayerShops.validName("Café ♥") && CafeSignEntity.validText("Le Nid | Café"));
        // Names accept several '|', but sign text takes at most one: 'Le Nid | Café' passes and
        // 'a|b|c' does not.
        assertTrue(Breeds.validName("a|b|c") && !CafeSignEntity.validText("a|b|c"));
    }

    @Test
    void signIsRestoredOnLoadAndTakenByItsFirstEditor() {
        set(at, CafeCollection.BLOCKS.get("cafe_sign").get());
        // Removing only the block entity and reloading the chunk checks that the sign block
        // recreates it on load.
        host.level.getChunkAt(at).removeBlockEntity(at);
        host.level.reloadChunk(at);
        var sign = assertInstanceOf(CafeSignEntity.class, host.level.getBlockEntity(at));
        var bob = host.join("Bob", 0);
        var carol = host.join("Carol", 0);
        assertEquals("Ton enseigne est enregistrée ♥", sign.edit(bob, 0, "Chez Bob"));
        assertEquals("Seul le propriétaire peut modifier cette enseigne.", sign.edit(carol, 0, "Chez Carol"));
        // A saved tag with invalid text loads back as DEFAULT_TEXT, while the owner set by the
        // first edit stays, so the second player still cannot edit.
        var tag = sign.saveWithoutMetadata(null);
        tag.putString("Text", "a|b|c");
        sign.loadWithComponents(tag, null);
        assertEquals(CafeSignEntity.DEFAULT_TEXT, sign.text());
        assertFalse(sign.mayEdit(carol));
    }

    @Test
    void survivalCatalogueEntriesObeyTheRules() {
        var ids = new HashSet<String>();
        for (var e : SurvivalCollection.ENTRIES) {
            // Every id must parse, lie outside EXCLUDED and appear once; price and count must each
            // lie in 1 to 64.
            assertTrue(ResourceLocation.tryParse(e.id()) != null && !SurvivalCollection.EXCLUDED.contains(e.id()) && ids.add(e.id()), e.id());
            assertTrue(e.price() >= 1 && e.price() <= 64 && e.count() >= 1 && e.count() <= 64, e.id());
        }
    }

    @Test
    void creationCommandsNeedAnOperator() {
        var bob = host.join("Bob", 0);
        // A level-0 player gets result 0 for each build and repair command and receives no items.
        for (String c : List.of("kit", "deco", "cafe", "village", "epicerie", "decoration", "reprise", "vendeurs reparer"))
            assertEquals(0, host.command(bob, "/pookie " + c), c);
        assertTrue(bob.getInventory().isEmpty());
    }

    @Test
    void buildsRefuseAnOccupiedOrOutOfBorderBoxUntouched() {
        // The stone sits inside the showroom box measured from origin, so the build is refused and
        // every planned position stays air. The second case, at x 485.5, is the out-of-border one
        // the test name refers to.
        BlockPos origin = p.blockPosition().offset(-9, 0, 2);
        set(origin.offset(18, 6, 17), Blocks.STONE);
        assertEquals(0, host.command(p, "/pookie cafe"));
        CafeShowroom.plan().keySet().forEach(pos -> assertTrue(host.level.getBlockState(origin.offset(pos)).isAir()));
        p.teleportTo(485.5, -60, 0.5);
        assertEquals(0, host.command(p, "/pookie village"));
        BlockPos village = p.blockPosition().offset(-22, 0, 2);
        GiftVillage.plan().keySet().forEach(pos -> assertTrue(host.level.getBlockState(village.offset(pos)).isAir()));
    }
}
