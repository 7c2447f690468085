// Stand-in for the Customers mod's spawner modes.
package com.vikingkittens.mc.customers.customer;

public enum CustomerSpawnerMode { CONTINUOUS }
