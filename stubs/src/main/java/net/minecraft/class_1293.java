// Stand-in for Minecraft 1.21.1's StatusEffectInstance (intermediary class_1293), written from the mod's callers.
package net.minecraft;

public class class_1293 {
    private final class_6880<class_1291> effect;
    private int duration;
    private final int amplifier;
    private final boolean ambient, showParticles, showIcon;

    public class_1293(class_6880<class_1291> effect, int duration) { this(effect, duration, 0); }

    public class_1293(class_6880<class_1291> effect, int duration, int amplifier) { this(effect, duration, amplifier, false, true, true); }

    public class_1293(class_6880<class_1291> effect, int duration, int amplifier, boolean ambient, boolean showParticles, boolean showIcon) {
        this.effect = effect;
        this.duration = duration;
        this.amplifier = amplifier;
        this.ambient = ambient;
        this.showParticles = showParticles;
        this.showIcon = showIcon;
    }

    public class_6880<class_1291> getEffectType() { return effect; }
    public int getDuration() { return duration; }
    public int getAmplifier() { return amplifier; }
    public boolean isAmbient() { return ambient; }
    public boolean shouldShowParticles() { return showParticles; }
    public boolean shouldShowIcon() { return showIcon; }

    // One tick: -1 lasts forever; false once the effect has run out.
    public boolean tick() { return duration == -1 || --duration > 0; }

    /**
     * Always prints the level, which Minecraft shows only above amplifier 0, and never adds notes
     * for hidden particles or icon.
     */
    @Override
    public String toString() { return effect.comp_349() + " x " + (amplifier + 1) + ", Duration: " + duration; }
}
