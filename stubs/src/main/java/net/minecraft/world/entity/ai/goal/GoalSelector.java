// Stand-in for Minecraft's GoalSelector: starts, stops and ticks goals by priority and controls.
package net.minecraft.world.entity.ai.goal;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

/**
 * Each tick: goals that cannot go on stop; idle goals that can be used start when no running goal
 * holds one of their controls, or only goals with a higher priority number do (those stop); then
 * every running goal ticks. Goals may be added or removed from inside any of these calls.
 */
public class GoalSelector {
    private final List<Entry> entries = new ArrayList<>();

    public void addGoal(int priority, Goal goal) {
        entries.add(new Entry(priority, goal));
    }

    public void removeGoal(Goal goal) {
        removeAllGoals(g -> g == goal);
    }

    public void removeAllGoals(Predicate<Goal> filter) {
        for (Entry entry : List.copyOf(entries)) {
            if (filter.test(entry.goal)) {
                entry.stop();
                entries.remove(entry);
            }
        }
    }

    public List<Goal> getRunningGoals() {
        return entries.stream().filter(e -> e.running).map(e -> e.goal).toList();
    }

    public void tick() {
        for (Entry entry : List.copyOf(entries)) {
            if (entry.running && !entry.goal.canContinueToUse()) {
                entry.stop();
            }
        }
        for (Entry entry : List.copyOf(entries)) {
            if (!entry.running && entries.contains(entry) && controlsFree(entry) && entry.goal.canUse() && entries.contains(entry)) {
                for (Entry other : List.copyOf(entries)) {
                    if (other.running && conflicts(entry, other)) {
                        other.stop();
                    }
                }
                entry.running = true;
                entry.goal.start();
            }
        }
        for (Entry entry : List.copyOf(entries)) {
            if (entry.running && entries.contains(entry)) {
                entry.goal.tick();
            }
        }
    }

    private boolean controlsFree(Entry entry) {
        return entries.stream().noneMatch(other -> other.running && conflicts(entry, other) && other.priority <= entry.priority);
    }

    private static boolean conflicts(Entry a, Entry b) {
        return a != b && a.goal.getFlags().stream().anyMatch(b.goal.getFlags()::contains);
    }

    private static final class Entry {
        final int priority;
        final Goal goal;
        boolean running;

        Entry(int priority, Goal goal) {
            this.priority = priority;
            this.goal = goal;
        }

        void stop() {
            if (running) {
                running = false;
                goal.stop();
            }
        }
    }
}
