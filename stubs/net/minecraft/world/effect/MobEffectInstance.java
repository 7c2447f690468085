// Stand-in for Minecraft's MobEffectInstance: an effect and its ticks left.
package net.minecraft.world.effect;

import net.minecraft.core.Holder;

public class MobEffectInstance {
    private final Holder<MobEffect> effect;
    private int duration;
    public MobEffectInstance(Holder<MobEffect> effect, int duration) { this.effect = effect; this.duration = duration; }
    public Holder<MobEffect> getEffect() { return effect; }
    public int getDuration() { return duration; }
    /**
     * Only counts down, unlike Minecraft, where the tick also applies the effect to the entity.
     */
    public boolean tick() { return --duration > 0; }
}
