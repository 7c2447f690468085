// Stand-in for Minecraft's MultiBufferSource: records the text laid in it.
package net.minecraft.client.renderer;

import java.util.ArrayList;
import java.util.List;

public interface MultiBufferSource {
    class BufferSource implements MultiBufferSource {
        /**
         * Holds strings, not vertex buffers.
         */
        public final List<String> drawn = new ArrayList<>();
    }
}
