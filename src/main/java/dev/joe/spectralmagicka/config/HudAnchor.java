/*
 * Names the HUD positions by the string ids used in the config file and turns stored strings back
 * into anchors.
 */
package dev.joe.spectralmagicka.config;

public enum HudAnchor {
    MID("mid"),
    BOTTOM_RIGHT("bottom_right");

    private final String id;

    HudAnchor(String id) {
        this.id = id;
    }

    public String id() {
        return id;
    }

    /**
     * Trims and lower-cases the input. Null or blank input, the legacy bottom-left spellings and
     * any unknown id all give MID, while " Bottom_Right " gives BOTTOM_RIGHT.
     */
    public static HudAnchor fromId(String raw) {
        if (raw == null || raw.isBlank()) {
            return MID;
        }
        String key = raw.trim().toLowerCase();
        if ("bottom_left".equals(key) || "bot_l".equals(key) || "bl".equals(key)) {
            return MID;
        }
        for (HudAnchor anchor : values()) {
            if (anchor.id.equals(key)) {
                return anchor;
            }
        }
        return MID;
    }
}
