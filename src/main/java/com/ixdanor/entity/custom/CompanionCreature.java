/*
 * Declares three boolean states (dancing, playing, sleeping), each with a getter and setter, plus
 * a parameterless bounce trigger that implementing creatures must provide.
 */
package com.ixdanor.entity.custom;

public interface CompanionCreature {
    boolean isDancing();
    void setDancing(boolean dancing);
    boolean isCompanionPlaying();
    void setCompanionPlaying(boolean playing);
    void triggerBounce();
    boolean isCompanionSleeping();
    void setCompanionSleeping(boolean sleeping);
}
