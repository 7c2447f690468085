// Stand-in for the Customers mod's Customer: its customers' profession.
package com.vikingkittens.mc.customers.customer;

import java.util.function.Supplier;

import net.minecraft.world.entity.npc.VillagerProfession;

public final class Customer {
    private Customer() {}
    private static final VillagerProfession CASUAL = new VillagerProfession("customers:casual");
    public static final Supplier<VillagerProfession> CUSTOMER_CASUAL_PROFESSION = () -> CASUAL;
}
