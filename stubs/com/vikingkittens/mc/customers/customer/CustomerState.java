// Stand-in for the Customers mod's customer states.
package com.vikingkittens.mc.customers.customer;

public enum CustomerState { ARRIVING, BUYING, LEAVING }
