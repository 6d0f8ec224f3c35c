// Stand-in for Minecraft 1.21.1's JukeboxManager (intermediary class_9794), written from the mod's callers.
// The host starts and stops the record with setPlaying.
package net.minecraft;

public class class_9794 {
    private boolean playing;

    public boolean method_60754() {
        return playing;
    }

    public void setPlaying(boolean playing) {
        this.playing = playing;
    }
}
