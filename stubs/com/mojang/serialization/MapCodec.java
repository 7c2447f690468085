// Stand-in for DataFixerUpper's MapCodec: blocks return one from codec(); nothing here serialises with it.
package com.mojang.serialization;

public abstract class MapCodec<A> {}
