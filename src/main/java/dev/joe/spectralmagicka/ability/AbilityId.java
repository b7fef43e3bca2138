package dev.joe.spectralmagicka.ability;

/**
 * Warlock Magic abilities.
 *
 * <p>Bolt abilities (Pyrokinetic … Sciakinetic) cost a flat amount of mana. {@link #AEGIS} is the
 * exception: it costs a fraction of {@code maxMana}. {@link #getManaCost(float)} overrides the enum
 * {@link #getManaCost()} value when a pool size is known.
 *
 * <p>Declaration order: Pyrokinetic, Shadowfrost, Netherkinetic, Quanduit, Sciakinetic, Daeminion,
 * Aegis. {@link #fromOrdinal(int)} relies on it.
 */
public enum AbilityId {
	// id, displayName, r, g, b, manaCost (0–255 RGB)
	PYROKINETIC("pyrokinetic", "Pyrokinetic", 0xFF, 0x80, 0x00, 15),
	/**
	 * Channels are 0–255 each, because getRgb packs them into 8-bit slots.
	 */
	SHADOWFROST("shadowfrost", "Shadowfrost", 0xAD, 0xD8, 0xE6, 18),
	NETHERKINETIC("netherkinetic", "Netherkinetic", 0x4B, 0x00, 0x82, 10),
	QUANDUIT("quanduit", "Quanduit", 0xA0, 0xD8, 0xFF, 18),
	SCIAKINETIC("sciakinetic", "Sciakinetic", 0x1E, 0x1E, 0x1E, 42),
	DAEMINION("daeminion", "Daeminion", 0x00, 0xFF, 0x00, 30),
	/**
	 * The flat 90 applies only to the no-argument getManaCost; casting goes through
	 * getManaCost(float), which scales with max mana.
	 */
	AEGIS("aegis", "Aegis", 0x64, 0xC8, 0xFF, 90);

	/** Fraction of max mana drawn for {@link #AEGIS} on each cast. */
	public static final float AEGIS_MANA_FRACTION = 0.90f;

	private final String id;
	private final String displayName;
	private final int red;
	private final int green;
	private final int blue;
	private final int manaCost;

	AbilityId(String id, String displayName, int red, int green, int blue, int manaCost) {
		this.id = id;
		this.displayName = displayName;
		this.red = red;
		this.green = green;
		this.blue = blue;
		this.manaCost = manaCost;
	}

	public String getId() { return id; }
	public String getDisplayName() { return displayName; }

	public int getRed() { return red; }
	public int getGreen() { return green; }
	public int getBlue() { return blue; }

	/** Packed 0xRRGGBB. */
	public int getRgb() {
		// Each channel must stay in 0–255, or it bleeds into the neighbouring byte.
		return (red << 16) | (green << 8) | blue;
	}

	/** Flat mana cost; Aegis scales with max mana instead, see {@link #getManaCost(float)}. */
	public int getManaCost() { return manaCost; }

	/**
	 * Mana spent when casting. Bolt abilities return {@link #getManaCost()}. Aegis returns
	 * {@code round(maxMana * {@value #AEGIS_MANA_FRACTION})} (900 at 1 000 max), minimum 1.
	 */
	public int getManaCost(float maxMana) {
		if (this == AEGIS) {
			// Max mana below 1 is raised to 1, so a zero or negative pool still gives a cost. For
			// example, 0 gives round(0.9) = 1, and 1000 gives 900.
			float m = Math.max(1f, maxMana);
			// The outer max keeps the cost at least 1 even if rounding gives 0.
			return Math.max(1, Math.round(m * AEGIS_MANA_FRACTION));
		}
		return manaCost;
	}

	public static AbilityId fromId(String idStr) {
		// A null, empty or unknown id falls back to PYROKINETIC instead of throwing. Callers
		// cannot tell a bad id from a real Pyrokinetic one.
		if (idStr == null || idStr.isEmpty()) return PYROKINETIC;
		for (AbilityId ability : values()) {
			if (ability.id.equals(idStr)) {
				return ability;
			}
		}
		return PYROKINETIC;
	}

	public static AbilityId fromOrdinal(int ordinal) {
		AbilityId[] vals = values();
		// An out-of-range ordinal also falls back to PYROKINETIC. Reordering the enum changes
		// which ability each ordinal maps to.
		if (ordinal >= 0 && ordinal < vals.length) return vals[ordinal];
		return PYROKINETIC;
	}
}
