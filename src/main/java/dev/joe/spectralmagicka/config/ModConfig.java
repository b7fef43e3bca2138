/*
 * Holds five user settings in static fields backed by a properties file in the Fabric config
 * directory. Every getter and setter calls ensureLoaded first, so the file is read on first use,
 * and each setter then rewrites the whole file through save. load writes defaults when the file is
 * missing and falls back to defaults when reading fails; each branch marks the state loaded, so a
 * broken file is not read again on later accesses.
 */
package dev.joe.spectralmagicka.config;

import dev.joe.spectralmagicka.SpectralMagicka;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Properties;

import net.fabricmc.loader.api.FabricLoader;

public final class ModConfig {
    private static final String FILE_NAME = "spectral_magicka.properties";
    private static final String KEY_DEV_UNLOCK_ALL = "devUnlockAll";
    private static final String KEY_HUD_ANCHOR = "hudAnchor";
    private static final String KEY_ALLY_DESPAWN_GLOW = "allyDespawnGlow";
    private static final String KEY_TIPS_SEEN = "tipsSeen";
    private static final String KEY_ALWAYS_SHOW_STRIP = "alwaysShowSpellStrip";
    /**
     * Set by each branch of load; until then ensureLoaded triggers a load.
     */
    private static boolean loaded;

    private static boolean devUnlockAll = false;
    private static HudAnchor hudAnchor = HudAnchor.MID;
    private static boolean allyDespawnGlow = true;
    private static boolean tipsSeen = false;
    private static boolean alwaysShowSpellStrip = false;

    private ModConfig() {
    }

    public static void load() {
        Path path = configPath();
        // On first run this writes a file with the defaults and the explanatory header, then skips
        // parsing.
        if (!Files.exists(path)) {
            resetDefaults();
            save();
            loaded = true;
            SpectralMagicka.LOGGER.info("Wrote default config {}", path);
            return;
        }

        Properties props = new Properties();
        try (Reader reader = Files.newBufferedReader(path)) {
            props.load(reader);
            // Boolean.parseBoolean gives true only for "true" in any letter case, so a value such
            // as "yes" or "1" reads as false, even for allyDespawnGlow, whose default is true.
            devUnlockAll = Boolean.parseBoolean(props.getProperty(KEY_DEV_UNLOCK_ALL, "false"));
            // fromId turns unknown or legacy values into MID.
            hudAnchor = HudAnchor.fromId(props.getProperty(KEY_HUD_ANCHOR, "mid"));
            allyDespawnGlow = Boolean.parseBoolean(props.getProperty(KEY_ALLY_DESPAWN_GLOW, "true"));
            tipsSeen = Boolean.parseBoolean(props.getProperty(KEY_TIPS_SEEN, "false"));
            alwaysShowSpellStrip = Boolean.parseBoolean(props.getProperty(KEY_ALWAYS_SHOW_STRIP, "false"));
            loaded = true;
            SpectralMagicka.LOGGER.info("Loaded config {} (devUnlockAll={}, hudAnchor={}, allyGlow={})",
                    path, devUnlockAll, hudAnchor.id(), allyDespawnGlow);
        } catch (IOException e) {
            // Values parsed before the error are replaced by defaults, and nothing is written
            // back, so the unreadable file stays on disk until a setter saves.
            SpectralMagicka.LOGGER.warn("Failed to read {}; using defaults", path, e);
            resetDefaults();
            loaded = true;
        }
    }

    private static void resetDefaults() {
        devUnlockAll = false;
        hudAnchor = HudAnchor.MID;
        allyDespawnGlow = true;
        tipsSeen = false;
        alwaysShowSpellStrip = false;
    }

    /**
     * Resolved on each call from the loader's config directory.
     */
    private static Path configPath() {
        return FabricLoader.getInstance().getConfigDir().resolve(FILE_NAME);
    }

    private static void ensureLoaded() {
        if (!loaded) {
            load();
        }
    }

    /**
     * Rewrites the file from scratch with the header and only the five known keys, so any other
     * keys in the file are lost. It does not call ensureLoaded, so a call before load writes
     * whatever the fields hold. A write failure is only logged, and the in-memory values keep the
     * new setting for the rest of the session.
     */
    public static void save() {
        Path path = configPath();
        try {
            // Creates the config directory when needed, because newBufferedWriter does not create
            // parent directories.
            Files.createDirectories(path.getParent());
            try (Writer writer = Files.newBufferedWriter(path)) {
                writer.write("# Warlock Magic config\n");
                writer.write("# Keybinds: Options > Controls > Warlock Magic\n");
                writer.write("#   Fire (R), Next (G), Previous (H), Skills (K)\n");
                writer.write("#\n");
                writer.write("# hudAnchor=mid|bottom_right\n");
                writer.write("#   mid          = compact mini-strip above hunger (default)\n");
                writer.write("#   bottom_right = name → mana → icons snug bottom-right\n");
                writer.write("# (Legacy bottom_left / hudOffsetX/Y migrate to mid.)\n");
                writer.write("#\n");
                writer.write("# alwaysShowSpellStrip=false -> auto-hide strip+mana ~2s after cycle/cast\n");
                writer.write("# allyDespawnGlow=true -> glow last ~4s before ally despawn\n");
                writer.write("# devUnlockAll=false -> normal XP progression (Creative always unlocks)\n");
                writer.write("\n");
                writer.write(KEY_DEV_UNLOCK_ALL + "=" + devUnlockAll + "\n");
                writer.write(KEY_HUD_ANCHOR + "=" + hudAnchor.id() + "\n");
                writer.write(KEY_ALLY_DESPAWN_GLOW + "=" + allyDespawnGlow + "\n");
                writer.write(KEY_TIPS_SEEN + "=" + tipsSeen + "\n");
                writer.write(KEY_ALWAYS_SHOW_STRIP + "=" + alwaysShowSpellStrip + "\n");
            }
        } catch (IOException e) {
            SpectralMagicka.LOGGER.warn("Failed to write config {}", path, e);
        }
    }

    public static boolean devUnlockAll() {
        ensureLoaded();
        return devUnlockAll;
    }

    public static void setDevUnlockAll(boolean value) {
        ensureLoaded();
        devUnlockAll = value;
        save();
    }

    public static HudAnchor hudAnchor() {
        ensureLoaded();
        return hudAnchor;
    }

    public static void setHudAnchor(HudAnchor anchor) {
        ensureLoaded();
        // A null anchor is stored as MID, so hudAnchor never returns null.
        hudAnchor = anchor != null ? anchor : HudAnchor.MID;
        save();
    }

    public static boolean allyDespawnGlow() {
        ensureLoaded();
        return allyDespawnGlow;
    }

    public static void setAllyDespawnGlow(boolean value) {
        ensureLoaded();
        allyDespawnGlow = value;
        save();
    }

    public static boolean tipsSeen() {
        ensureLoaded();
        return tipsSeen;
    }

    public static void setTipsSeen(boolean value) {
        ensureLoaded();
        tipsSeen = value;
        save();
    }

    public static boolean alwaysShowSpellStrip() {
        ensureLoaded();
        return alwaysShowSpellStrip;
    }

    public static void setAlwaysShowSpellStrip(boolean value) {
        ensureLoaded();
        alwaysShowSpellStrip = value;
        save();
    }
}
