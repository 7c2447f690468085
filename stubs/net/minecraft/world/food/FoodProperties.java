// Stand-in for Minecraft's FoodProperties, with NeoForge's effect suppliers.
package net.minecraft.world.food;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.world.effect.MobEffectInstance;

public record FoodProperties(int nutrition, boolean canAlwaysEat, List<PossibleEffect> effects) {
    public record PossibleEffect(Supplier<MobEffectInstance> effectSupplier, float probability) {
        public MobEffectInstance effect() { return effectSupplier.get(); }
    }

    public static class Builder {
        private int nutrition;
        private boolean canAlwaysEat;
        private final List<PossibleEffect> effects = new ArrayList<>();
        public Builder nutrition(int n) { nutrition = n; return this; }
        /**
         * Ignored here, while Minecraft stores it to work out the saturation that the food gives.
         */
        public Builder saturationModifier(float s) { return this; }
        public Builder alwaysEdible() { canAlwaysEat = true; return this; }
        public Builder effect(Supplier<MobEffectInstance> effect, float probability) { effects.add(new PossibleEffect(effect, probability)); return this; }
        public FoodProperties build() { return new FoodProperties(nutrition, canAlwaysEat, List.copyOf(effects)); }
    }
}
