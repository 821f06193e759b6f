// Stand-in for Minecraft's RenderBuffers.
package net.minecraft.client.renderer;

public class RenderBuffers {
    /**
     * Unlike the game's batching source, this holds no buffers.
     */
    private final MultiBufferSource bufferSource = new MultiBufferSource() { };

    public MultiBufferSource bufferSource() {
        return bufferSource;
    }
}
