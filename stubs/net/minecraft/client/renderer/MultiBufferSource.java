// Stand-in for Minecraft's MultiBufferSource: nothing is drawn in 3D; a BufferSource records the text laid in it.
package net.minecraft.client.renderer;

import java.util.ArrayList;
import java.util.List;

public interface MultiBufferSource {
    class BufferSource implements MultiBufferSource {
        public final List<String> drawn = new ArrayList<>();
    }
}
