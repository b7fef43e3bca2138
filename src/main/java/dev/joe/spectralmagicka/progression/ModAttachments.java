/*
 * Registers the per-player warlock progress attachment and wraps reads and writes of it with
 * null-player fallbacks.
 */
package dev.joe.spectralmagicka.progression;

import dev.joe.spectralmagicka.SpectralMagicka;

import net.fabricmc.fabric.api.attachment.v1.AttachmentRegistry;
import net.fabricmc.fabric.api.attachment.v1.AttachmentSyncPredicate;
import net.fabricmc.fabric.api.attachment.v1.AttachmentType;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.player.Player;

public final class ModAttachments {
    /**
     * Saved to disk with WarlockProgress.CODEC, created from defaults() on first access, carried
     * over on death, and synced with STREAM_CODEC only to the player it is attached to.
     */
    public static final AttachmentType<WarlockProgress> WARLOCK_PROGRESS = AttachmentRegistry.create(
            Identifier.fromNamespaceAndPath("spectral_magicka", "warlock_progress"),
            builder -> builder
                    .persistent(WarlockProgress.CODEC)
                    .initializer(WarlockProgress::defaults)
                    .copyOnDeath()
                    .syncWith(WarlockProgress.STREAM_CODEC, AttachmentSyncPredicate.targetOnly()));

    private ModAttachments() {
    }

    /**
     * Calling this triggers class initialization, which is what creates WARLOCK_PROGRESS; the log
     * line has no other effect.
     */
    public static void register() {
        SpectralMagicka.LOGGER.info("Registered warlock progress attachment ({})", WARLOCK_PROGRESS.identifier());
    }

    /**
     * A null player gets a fresh defaults() instance that is not attached or stored anywhere.
     */
    public static WarlockProgress get(Player player) {
        if (player == null) {
            return WarlockProgress.defaults();
        }
        return player.getAttachedOrCreate(WARLOCK_PROGRESS);
    }

    public static void set(Player player, WarlockProgress progress) {
        if (player == null) {
            return;
        }
        player.setAttached(WARLOCK_PROGRESS, progress);
    }
}
