// Stand-in for Minecraft's MobEffects: the effects the meals give.
package net.minecraft.world.effect;

import net.minecraft.core.Holder;

public final class MobEffects {
    private MobEffects() {}
    public static final Holder<MobEffect> MOVEMENT_SPEED = effect("speed"), DIG_SPEED = effect("haste"),
            JUMP = effect("jump_boost"), REGENERATION = effect("regeneration"), DAMAGE_RESISTANCE = effect("resistance"),
            NIGHT_VISION = effect("night_vision"), SATURATION = effect("saturation"), LUCK = effect("luck");
    /**
     * Direct holders here, where Minecraft's are registered with ids.
     */
    private static Holder<MobEffect> effect(String name) { return Holder.direct(new MobEffect(name)); }
}
