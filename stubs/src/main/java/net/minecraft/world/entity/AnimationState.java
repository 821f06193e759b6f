// Stand-in for Minecraft's AnimationState: whether an animation runs and how long it has run.
package net.minecraft.world.entity;

public class AnimationState {
    /** Milliseconds the animation has run. */
    public long accumulatedTime;
    private float lastAge;
    private boolean started;

    public void start(int tickCount) {
        started = true;
        lastAge = tickCount;
        accumulatedTime = 0;
    }

    public void stop() {
        started = false;
    }

    public boolean isStarted() {
        return started;
    }

    /** Adds the time since the last update, 50 ms a tick. */
    public void updateTime(float ageInTicks, float speed) {
        if (started) {
            accumulatedTime += (long) ((ageInTicks - lastAge) * 50.0F * speed);
        }
        lastAge = ageInTicks;
    }
}
