/*
 * Draws a row of small cooldown badges on the HUD for ability companions carried on the player's
 * shoulders. render checks the config and client state, then has collectIndicator turn each
 * shoulder tag into at most one ActiveIndicator per ability type. It then centers the row above
 * the status rows and hands each indicator to renderBadge. renderBadge draws the frame, a per-type
 * pixel icon built only from filled rectangles, a progress bar and a half-scale label. Remaining
 * time is worked out each frame by comparing the tag's AbilityCooldownEnd with the world time, so
 * nothing is kept between frames.
 */
package com.ixdanor.client.renderer;

import com.mojang.blaze3d.systems.RenderSystem;
import com.ixdanor.config.ModConfig;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_3486;
import net.minecraft.class_3532;

public class ShoulderCooldownHudOverlay {

    /**
     * Each constant holds a fallback cooldown length in ticks plus the colors for frame, bar and
     * ready label in the ready and cooling states; renderBadge picks the icon by comparing
     * constants, not by ordinal.
     */
    private enum AbilityType {
        SNOW_PUFF(2400, 0x9068E0FF, 0x60386880, 0xCC58E4FF, 0xB038A8D8, 0xFF88F0FF),
        BOG_BUDDY(1800, 0x9058E870, 0x60387848, 0xCC50EC68, 0xB038B050, 0xFF88FF98),
        AMETHYST_TINK(800, 0x90C878FF, 0x60683898, 0xCCB868FF, 0xB07840B8, 0xFFE8B8FF),
        SANDY_DUSTBUNNY(70, 0x90E8B858, 0x60886838, 0xCCE8C050, 0xB0B08838, 0xFFFFE088);

        /**
         * Used only when the tag's AbilityCooldownTotal is zero or negative.
         */
        final int defaultTotalTicks;
        final int borderReady;
        final int borderCooldown;
        final int barReady;
        final int barCooldown;
        final int textColorReady;

        AbilityType(int defaultTotalTicks, int borderReady, int borderCooldown, int barReady, int barCooldown, int textColorReady) {
            this.defaultTotalTicks = defaultTotalTicks;
            this.borderReady = borderReady;
            this.borderCooldown = borderCooldown;
            this.barReady = barReady;
            this.barCooldown = barCooldown;
            this.textColorReady = textColorReady;
        }
    }

    /**
     * Per-frame snapshot of one badge; remainingTicks is already clamped at zero by
     * collectIndicator, so ready means the cooldown end has passed.
     */
    private record ActiveIndicator(AbilityType type, long remainingTicks, int totalTicks) {
        boolean isReady() {
            return remainingTicks <= 0;
        }

        /**
         * Fraction of the cooldown elapsed, clamped to 0..1, with the divisor held at least 1 so a
         * zero total cannot divide by zero. Example: total 800 and remaining 200 give 1 - 0.25 =
         * 0.75.
         */
        float progress() {
            if (isReady()) return 1.0F;
            return class_3532.method_15363(1.0F - ((float) remainingTicks / Math.max(1, totalTicks)), 0.0F, 1.0F);
        }
    }

    public static void render(class_332 guiGraphics) {
        ModConfig cfg = ModConfig.get();
        // Every early return happens before enableBlend, so leaving early never leaves blending
        // switched on.
        if (!cfg.enableShoulderCooldownHud) return;

        class_310 mc = class_310.method_1551();
        class_1657 player = mc.field_1724;
        if (player == null) return;
        if (mc.field_1690.field_1842) return;
        if (mc.field_1761 == null || !mc.field_1761.method_2908()) return;

        // With no world loaded the time falls back to 0, so any positive end time still counts as
        // cooling down.
        long gameTime = mc.field_1687 != null ? mc.field_1687.method_8510() : 0L;
        List<ActiveIndicator> indicators = new ArrayList<>(2);
        // The left shoulder is read first, so when both shoulders carry the same type the left one
        // supplies the badge.
        collectIndicator(player.method_7356(), gameTime, cfg, indicators);
        collectIndicator(player.method_7308(), gameTime, cfg, indicators);

        if (indicators.isEmpty()) return;

        int screenWidth = mc.method_22683().method_4486();
        int screenHeight = mc.method_22683().method_4502();

        int badgeWidth = 46;
        int badgeHeight = 11;
        int gap = 4;
        // Example: two badges give 2 * 46 + 4 = 96 pixels; one badge gives 46 with no gap.
        int totalWidth = indicators.size() * badgeWidth + (indicators.size() - 1) * gap;

        // Centered horizontally, then shifted by the configured offset.
        int startX = ((screenWidth - totalWidth) / 2) + cfg.shoulderHudOffsetX;

        // Account for player status rows (health, armor, mount health, breath) so the badges sit above them.
        int healthRows = Math.max(1, class_3532.method_15386((Math.max(player.method_6063(), player.method_6032()) + player.method_6067()) / 20.0F));
        // Rows are the ceiling of the summed values over 20, at least 1; a total of 30 gives
        // ceil(1.5) = 2 rows, and a positive method_6096 adds one more on the left.
        int leftRows = healthRows + (player.method_6096() > 0 ? 1 : 0);

        int rightRows = 1;
        // A living mount replaces the single right row with its own row count, again at least 1.
        if (player.method_5854() instanceof class_1309 mount) {
            rightRows = Math.max(1, class_3532.method_15386(mount.method_6063() / 20.0F));
        }
        // One extra right row when method_5669 is below method_5748 or the eyes-in-fluid check for
        // field_15517 is true.
        if (player.method_5669() < player.method_5748() || player.method_5777(class_3486.field_15517)) {
            rightRows += 1;
        }

        int statusRows = Math.max(leftRows, rightRows);
        // The offset grows by 10 pixels per row past the first: 1 row gives 52, 2 give 62, 3 give
        // 72.
        int topOffset = statusRows <= 1 ? 52 : (42 + (statusRows * 10));
        // Screen y grows downward, so a positive configured offset moves the badges down.
        int y = screenHeight - topOffset + cfg.shoulderHudOffsetY;

        // Blending is on only around the badge loop so the alpha in the badge colors is respected
        // without affecting later HUD drawing.
        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();
        for (int i = 0; i < indicators.size(); i++) {
            int x = startX + i * (badgeWidth + gap);
            renderBadge(mc, guiGraphics, indicators.get(i), x, y, badgeWidth, badgeHeight);
        }
        RenderSystem.disableBlend();
    }

    private static void collectIndicator(class_2487 shoulderTag, long gameTime, ModConfig cfg, List<ActiveIndicator> out) {
        // Missing or empty shoulder tags add nothing.
        if (shoulderTag == null || shoulderTag.method_33133()) return;

        String id = shoulderTag.method_10558("id");
        AbilityType type = null;

        // An id only counts when its matching per-type perk option is enabled; unknown ids leave
        // type null and are skipped.
        if ("mossy_hopper:snow_puff".equals(id) && cfg.enableSnowPuffPerks) {
            type = AbilityType.SNOW_PUFF;
        } else if ("mossy_hopper:bog_buddy".equals(id) && cfg.enableBogBuddyPerks) {
            type = AbilityType.BOG_BUDDY;
        } else if ("mossy_hopper:amethyst_tink".equals(id) && cfg.enableAmethystTinkPerks) {
            type = AbilityType.AMETHYST_TINK;
        } else if ("mossy_hopper:sandy_dustbunny".equals(id) && cfg.enableSandyDustbunnyPerks) {
            type = AbilityType.SANDY_DUSTBUNNY;
        }

        if (type == null) return;

        // Show each ability type only once, even if both shoulders carry the same companion.
        for (ActiveIndicator existing : out) {
            if (existing.type == type) return;
        }

        long end = shoulderTag.method_10537("AbilityCooldownEnd");
        int total = shoulderTag.method_10550("AbilityCooldownTotal");
        // A total of zero or less falls back to the type's default so progress always has a
        // positive divisor.
        if (total <= 0) total = type.defaultTotalTicks;

        // Example: end 1200 at game time 1000 leaves 200 ticks; an end of 900 gives 0, which reads
        // as ready.
        long remaining = end > gameTime ? end - gameTime : 0L;
        out.add(new ActiveIndicator(type, remaining, total));
    }

    private static void renderBadge(class_310 mc, class_332 g, ActiveIndicator ind, int x, int y, int w, int h) {
        boolean ready = ind.isReady();

        int bgColor = ready ? 0x58101820 : 0x7410161E;
        int borderColor = ready ? ind.type.borderReady : ind.type.borderCooldown;
        // The three background fills leave the four corner pixels empty, which gives the badge
        // one-pixel rounded corners.
        g.method_25294(x + 1, y, x + w - 1, y + h, bgColor);
        g.method_25294(x, y + 1, x + 1, y + h - 1, bgColor);
        g.method_25294(x + w - 1, y + 1, x + w, y + h - 1, bgColor);

        // Border lines follow the same cut-corner shape: top and bottom rows stop short of the
        // corners, and side columns skip the first and last rows.
        g.method_25294(x + 1, y, x + w - 1, y + 1, borderColor);
        g.method_25294(x + 1, y + h - 1, x + w - 1, y + h, borderColor);
        g.method_25294(x, y + 1, x + 1, y + h - 1, borderColor);
        g.method_25294(x + w - 1, y + 1, x + w, y + h - 1, borderColor);

        int iconX = x + 3;
        int iconY = y + 2;
        if (ind.type == AbilityType.SNOW_PUFF) {
            drawSnowflakeIcon(g, iconX, iconY, ready);
        } else if (ind.type == AbilityType.BOG_BUDDY) {
            drawAntidoteBubbleIcon(g, iconX, iconY, ready);
        } else if (ind.type == AbilityType.AMETHYST_TINK) {
            drawAmethystShieldIcon(g, iconX, iconY, ready);
        } else {
            drawCactusQuillIcon(g, iconX, iconY, ready);
        }

        int barX = x + 12;
        int barY = y + 7;
        // With the 46-pixel badge the bar starts 12 pixels in and is 31 wide, ending 3 pixels
        // before the right edge so it clears the border.
        int barW = w - 15;
        int barH = 2;
        g.method_25294(barX, barY, barX + barW, barY + barH, 0x80080C10);
        // Example: progress 0.75 fills round(31 * 0.75) = 23 pixels; at progress 0 the fill is
        // skipped and only the dark track shows.
        int fillW = Math.round(barW * ind.progress());
        if (fillW > 0) {
            int barColor = ready ? ind.type.barReady : ind.type.barCooldown;
            g.method_25294(barX, barY, barX + fillW, barY + barH, barColor);
        }

        String label;
        int textColor;
        if (ready) {
            label = class_2561.method_43471("hud.mossy_hopper.ready").getString();
            textColor = ind.type.textColorReady;
        } else {
            // Seconds are rounded up, so the label never shows 0s while still cooling. Example:
            // 1250 ticks give 62.5, then 63 seconds, shown as 1:03; 30 ticks give 2s.
            int totalSec = class_3532.method_15386(ind.remainingTicks / 20.0F);
            int mins = totalSec / 60;
            int secs = totalSec % 60;
            label = mins > 0 ? String.format("%d:%02d", mins, secs) : (secs + "s");
            textColor = 0xD8E8F0F8;
        }

        // The pose is pushed, moved to the bar's left edge two pixels below the badge top, and
        // halved so the label drawn at 0,0 comes out at half size; the pop keeps the scale off
        // later HUD drawing.
        g.method_51448().method_22903();
        g.method_51448().method_46416(barX, y + 2f, 0f);
        g.method_51448().method_22905(0.5f, 0.5f, 1f);
        g.method_51433(mc.field_1772, label, 0, 0, textColor, true);
        g.method_51448().method_22909();
    }

    /**
     * Each icon fills a 7x7 cell at the given corner, with brighter colors when ready; here the
     * core square is drawn last so it covers the center of the cross arms.
     */
    private static void drawSnowflakeIcon(class_332 g, int ix, int iy, boolean ready) {
        int core = ready ? 0xFFFFFFFF : 0xB0C8E0F0;
        int arms = ready ? 0xFF70E0FF : 0x905098B8;

        g.method_25294(ix + 3, iy, ix + 4, iy + 7, arms);
        g.method_25294(ix, iy + 3, ix + 7, iy + 4, arms);
        g.method_25294(ix + 1, iy + 1, ix + 2, iy + 2, arms);
        g.method_25294(ix + 5, iy + 1, ix + 6, iy + 2, arms);
        g.method_25294(ix + 1, iy + 5, ix + 2, iy + 6, arms);
        g.method_25294(ix + 5, iy + 5, ix + 6, iy + 6, arms);
        g.method_25294(ix + 2, iy + 2, ix + 5, iy + 5, core);
    }

    /**
     * The rim ring leaves its corners open, and the body fills the 5x5 inside without overlapping
     * the rim before a single shine pixel goes on top.
     */
    private static void drawAntidoteBubbleIcon(class_332 g, int ix, int iy, boolean ready) {
        int rim = ready ? 0xFF48E868 : 0x90389850;
        int body = ready ? 0xB028B848 : 0x80207038;
        int shine = ready ? 0xFFD8FFE0 : 0xA0A8D8B0;

        g.method_25294(ix + 2, iy, ix + 5, iy + 1, rim);
        g.method_25294(ix + 2, iy + 6, ix + 5, iy + 7, rim);
        g.method_25294(ix, iy + 2, ix + 1, iy + 5, rim);
        g.method_25294(ix + 6, iy + 2, ix + 7, iy + 5, rim);

        g.method_25294(ix + 1, iy + 1, ix + 6, iy + 6, body);
        g.method_25294(ix + 2, iy + 2, ix + 3, iy + 3, shine);
    }

    /**
     * The rim rows narrow toward the bottom to form the point; the body fills the upper block and
     * one narrower row, and the shine is a one-by-two strip.
     */
    private static void drawAmethystShieldIcon(class_332 g, int ix, int iy, boolean ready) {
        int rim = ready ? 0xFFD488FF : 0x907848A0;
        int body = ready ? 0xC09840E0 : 0x80542878;
        int shine = ready ? 0xFFF8E0FF : 0xA0C8A0E0;

        // Small shield silhouette (pointy bottom)
        g.method_25294(ix + 1, iy, ix + 6, iy + 1, rim);
        g.method_25294(ix, iy + 1, ix + 1, iy + 4, rim);
        g.method_25294(ix + 6, iy + 1, ix + 7, iy + 4, rim);
        g.method_25294(ix + 1, iy + 4, ix + 6, iy + 5, rim);
        g.method_25294(ix + 2, iy + 5, ix + 5, iy + 6, rim);
        g.method_25294(ix + 3, iy + 6, ix + 4, iy + 7, rim);

        g.method_25294(ix + 1, iy + 1, ix + 6, iy + 4, body);
        g.method_25294(ix + 2, iy + 4, ix + 5, iy + 5, body);
        g.method_25294(ix + 2, iy + 1, ix + 3, iy + 3, shine);
    }

    /**
     * The stem and its side arms are drawn first, then the highlight, and the single spine pixels
     * go on last so they sit over the stem.
     */
    private static void drawCactusQuillIcon(class_332 g, int ix, int iy, boolean ready) {
        int stem = ready ? 0xFF4CA844 : 0x90366E32;
        int highlight = ready ? 0xFF7CD868 : 0x9054904C;
        int spine = ready ? 0xFFFFE490 : 0xA0B8A068;

        g.method_25294(ix + 2, iy + 1, ix + 5, iy + 7, stem);
        g.method_25294(ix + 3, iy + 1, ix + 4, iy + 6, highlight);
        g.method_25294(ix + 1, iy + 2, ix + 2, iy + 5, stem);
        g.method_25294(ix + 5, iy + 3, ix + 6, iy + 5, stem);

        g.method_25294(ix + 3, iy, ix + 4, iy + 1, spine);
        g.method_25294(ix, iy + 2, ix + 1, iy + 3, spine);
        g.method_25294(ix + 6, iy + 3, ix + 7, iy + 4, spine);
        g.method_25294(ix + 2, iy + 4, ix + 3, iy + 5, spine);
        g.method_25294(ix + 4, iy + 2, ix + 5, iy + 3, spine);
    }
}
