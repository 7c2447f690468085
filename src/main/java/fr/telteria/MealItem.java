/*
 * Food that is also the item of its jar block: a plain use eats it, sneak-use on a block places
 * the jar, and eating hands back an EMPTY_JAR.
 */
package fr.telteria;

import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemNameBlockItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;

/** An overnight: eaten from the hand, or set down as its jar when sneaking. */
public final class MealItem extends ItemNameBlockItem {
    public MealItem(Block jar, Properties properties) { super(jar, properties); }

    @Override public InteractionResult useOn(UseOnContext context) {
        // Secondary use is active while sneaking; then BlockItem placement runs, otherwise PASS
        // lets eating start.
        return context.isSecondaryUseActive() ? super.useOn(context) : InteractionResult.PASS;
    }

    /** The jar comes back once the overnight is eaten. */
    @Override public ItemStack finishUsingItem(ItemStack stack, Level level, LivingEntity entity) {
        // The superclass eats one and applies the food and its effect; creative players keep their
        // stack.
        ItemStack rest = super.finishUsingItem(stack, level, entity);
        ItemStack jar = new ItemStack(Telteria.EMPTY_JAR.get());
        // When the last one is eaten, the jar replaces the empty stack in hand.
        if (rest.isEmpty()) return jar;
        // Otherwise the jar goes into the inventory, or drops at the player's feet when it is
        // full; players with infinite materials get none.
        if (entity instanceof Player player && !player.hasInfiniteMaterials() && !player.getInventory().add(jar)) player.drop(jar, false);
        return rest;
    }
}
