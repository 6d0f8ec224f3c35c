// Stand-in for Minecraft 1.21.1's GoalSelector (intermediary class_1355), written from the mod's callers.
package net.minecraft;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

public class class_1355 {
    private record Entry(int priority, class_1352 goal) {
    }

    private final List<Entry> goals = new ArrayList<>();
    private final List<Entry> running = new ArrayList<>();
    private final Map<class_1352.class_4134, Entry> holders = new EnumMap<>(class_1352.class_4134.class);

    public void method_6277(int priority, class_1352 goal) {
        this.goals.add(new Entry(priority, goal));
    }

    // Like the game: stop goals that may not continue, start goals whose controls are free or held by a
    // worse (higher-numbered) goal, which is then stopped, and tick every running goal.
    public void tick() {
        for (Entry e : new ArrayList<>(this.running)) {
            if (this.running.contains(e) && !e.goal.method_6266()) {
                this.stopGoal(e);
            }
        }
        for (Entry e : this.goals) {
            if (this.running.contains(e) || !this.controlsFree(e) || !e.goal.method_6264()) {
                continue;
            }
            for (class_1352.class_4134 c : e.goal.getControls()) {
                Entry holder = this.holders.get(c);
                if (holder != null) {
                    this.stopGoal(holder);
                }
                this.holders.put(c, e);
            }
            this.running.add(e);
            e.goal.method_6269();
        }
        for (Entry e : new ArrayList<>(this.running)) {
            if (this.running.contains(e)) {
                e.goal.method_6268();
            }
        }
    }

    private boolean controlsFree(Entry e) {
        for (class_1352.class_4134 c : e.goal.getControls()) {
            Entry holder = this.holders.get(c);
            if (holder != null && holder.priority <= e.priority) {
                return false;
            }
        }
        return true;
    }

    private void stopGoal(Entry e) {
        this.running.remove(e);
        this.holders.values().removeIf(h -> h == e);
        e.goal.method_6270();
    }

    public List<class_1352> getRunningGoals() {
        return this.running.stream().map(Entry::goal).toList();
    }
}
