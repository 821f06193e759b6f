// Stand-in for Minecraft's ModelPart: a named tree of parts and their rotations; cubes and offsets are not kept, as nothing is drawn.
package net.minecraft.client.model.geom;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.stream.Stream;

import org.joml.Vector3f;

public final class ModelPart {
    public float xRot, yRot, zRot;
    private final PartPose initialPose;
    private final Map<String, ModelPart> children;

    public ModelPart(PartPose initialPose, Map<String, ModelPart> children) {
        this.initialPose = initialPose;
        this.children = children;
        resetPose();
    }

    public ModelPart getChild(String name) {
        ModelPart child = children.get(name);
        if (child == null) {
            throw new NoSuchElementException("Can't find part " + name);
        }
        return child;
    }

    public boolean hasChild(String name) {
        return children.containsKey(name);
    }

    public Stream<ModelPart> getAllParts() {
        return Stream.concat(Stream.of(this), children.values().stream().flatMap(ModelPart::getAllParts));
    }

    /** Every part below this one by name, depth first. */
    public Map<String, ModelPart> getAllNamedParts() {
        Map<String, ModelPart> parts = new LinkedHashMap<>();
        children.forEach((name, child) -> {
            parts.put(name, child);
            parts.putAll(child.getAllNamedParts());
        });
        return parts;
    }

    public void resetPose() {
        xRot = initialPose.xRot();
        yRot = initialPose.yRot();
        zRot = initialPose.zRot();
    }

    public void offsetRotation(Vector3f rotation) {
        xRot += rotation.x();
        yRot += rotation.y();
        zRot += rotation.z();
    }

    /** Whether its rotation differs from the pose it was built with. */
    public boolean isMoved() {
        return Math.abs(xRot - initialPose.xRot()) + Math.abs(yRot - initialPose.yRot()) + Math.abs(zRot - initialPose.zRot()) > 1.0E-4;
    }
}
