// Stand-in for DataFixerUpper's MapCodec; nothing here serialises with it.
package com.mojang.serialization;

/**
 * Empty here; DataFixerUpper's MapCodec declares abstract keys, encode and decode.
 */
public abstract class MapCodec<A> {}
