// Stand-in for DataFixerUpper's Type; block entity types are built with none.
package com.mojang.datafixers.types;

/**
 * Empty here; DataFixerUpper's Type declares many abstract methods.
 */
public abstract class Type<A> {}
