// Stand-in for Minecraft's EntityRenderDispatcher: finds the renderer registered for an entity's type.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;

public class EntityRenderDispatcher {
    private final Map<EntityType<?>, EntityRenderer<?>> renderers = new HashMap<>();

    public void register(EntityType<?> type, EntityRenderer<?> renderer) {
        renderers.put(type, renderer);
    }

    /**
     * Ignored here; Minecraft toggles shadow drawing.
     */
    public void setRenderShadow(boolean renderShadow) {
    }

    /**
     * Position is ignored here, unlike Minecraft, which translates the pose stack by it.
     */
    @SuppressWarnings("unchecked")
    public <E extends Entity> void render(E entity, double x, double y, double z, float rotationYaw, float partialTicks,
                                          PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
        EntityRenderer<E> renderer = (EntityRenderer<E>) renderers.get(entity.getType());
        if (renderer == null) {
            System.out.println("[render] no renderer for " + entity.getType());
            return;
        }
        renderer.render(entity, rotationYaw, partialTicks, poseStack, buffer, packedLight);
    }
}
