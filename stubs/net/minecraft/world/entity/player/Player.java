// Stand-in for Minecraft's Player: inventory, menus, game mode and hunger.
package net.minecraft.world.entity.player;

import java.util.OptionalInt;

import com.mojang.authlib.GameProfile;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;

public abstract class Player extends LivingEntity {
    public static final EntityType<Player> TYPE = EntityType.Builder.<Player>of((type, level) -> null, net.minecraft.world.entity.MobCategory.MISC).sized(0.6f, 1.8f).build("player");
    private final Inventory inventory = new Inventory(this);
    private final GameProfile gameProfile;
    private int foodLevel = 20;
    public final InventoryMenu inventoryMenu;
    public AbstractContainerMenu containerMenu;
    protected GameType gameMode = GameType.SURVIVAL;

    public Player(Level level, GameProfile profile) {
        super(TYPE, level);
        gameProfile = profile;
        uuid = profile.getId();
        inventoryMenu = new InventoryMenu(inventory, !level.isClientSide, this);
        containerMenu = inventoryMenu;
    }
    public Inventory getInventory() { return inventory; }
    public GameProfile getGameProfile() { return gameProfile; }
    /**
     * Fixed at standing height here, while Minecraft lowers it when the player crouches, swims or
     * sleeps.
     */
    @Override public float getEyeHeight() { return 1.62f; }
    @Override public Component getName() { return Component.literal(gameProfile.getName()); }
    @Override public boolean isSpectator() { return gameMode == GameType.SPECTATOR; }
    public boolean isCreative() { return gameMode == GameType.CREATIVE; }
    public boolean hasInfiniteMaterials() { return isCreative(); }
    public boolean isSecondaryUseActive() { return isShiftKeyDown(); }

    @Override public ItemStack getItemInHand(InteractionHand hand) { return hand == InteractionHand.MAIN_HAND ? inventory.getSelected() : inventory.offhand.get(0); }
    @Override public void setItemInHand(InteractionHand hand, ItemStack stack) {
        if (hand == InteractionHand.MAIN_HAND) inventory.items.set(inventory.selected, stack); else inventory.offhand.set(0, stack);
    }
    public boolean addItem(ItemStack stack) { return inventory.add(stack); }
    public ItemEntity drop(ItemStack stack, boolean randomly) {
        if (stack.isEmpty()) return null;
        // randomly is ignored, and the item gets no throw motion or pickup delay, unlike
        // Minecraft.
        ItemEntity item = new ItemEntity(level(), getX(), getY() + getEyeHeight() - 0.3, getZ(), stack.split(stack.getCount()));
        level().addFreshEntity(item);
        return item;
    }
    public boolean canEat(boolean canAlwaysEat) { return canAlwaysEat || isCreative() || foodLevel < 20; }
    @Override public ItemStack eat(net.minecraft.world.level.Level level, ItemStack stack, FoodProperties food) {
        // Only nutrition counts here, while Minecraft's food data also adds saturation.
        foodLevel = Math.min(20, foodLevel + food.nutrition());
        return super.eat(level, stack, food);
    }
    public OptionalInt openMenu(MenuProvider provider) { return OptionalInt.empty(); }
    public void closeContainer() { containerMenu.removed(this); containerMenu = inventoryMenu; }
    public void displayClientMessage(Component message, boolean actionBar) {}
    public void awardStat(ResourceLocation stat) {}
    @Override public void tick() {
        super.tick();
        if (!level().isClientSide && isShiftKeyDown() && isPassenger()) stopRiding();
    }
}
