/*
 * Singleton holding the client's selected ability plus four countdown timers for cast FX, name
 * flash, mana warning and HUD strip visibility. Selection reads and cycling consult UnlockAccess,
 * falling back to the first unlocked ability, or Pyrokinetic when none are unlocked. Trigger
 * methods reset a timer to its full length; only tickCastFx lowers them, once per client tick from
 * FireController.
 */
package dev.joe.spectralmagicka.client.ability;

import dev.joe.spectralmagicka.ability.AbilityId;
import dev.joe.spectralmagicka.progression.UnlockAccess;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;

/**
 * Client-only state for the currently selected ability.
 */
public final class ClientAbilityState {

	/**
	 * Durations in client ticks; each trigger resets its timer to the full value rather than
	 * adding to it.
	 */
	public static final int CAST_FX_TICKS = 7;
	public static final int NAME_FLASH_TICKS = 36;
	public static final int MANA_WARN_TICKS = 15;
	public static final int STRIP_SHOW_TICKS = 40;
	/**
	 * The fade is the tail of the show time: remaining values 40 down to 7 give stripAlpha 1, then
	 * 6 gives 6/7 down to 1 giving 1/7, and 0 hides it.
	 */
	public static final int STRIP_FADE_TICKS = 7;

	private static final ClientAbilityState INSTANCE = new ClientAbilityState();

	private AbilityId selectedAbility = AbilityId.PYROKINETIC;
	private int castFxRemaining = 0;
	private int nameFlashRemaining = 0;
	private int manaWarnRemaining = 0;
	private int stripVisibleRemaining = 0;

	private ClientAbilityState() {}

	public static ClientAbilityState get() {
		return INSTANCE;
	}

	/**
	 * Even a read can rewrite the selection when the stored ability is no longer unlocked.
	 */
	public AbilityId getSelectedAbility() {
		ensureSelectedUnlocked();
		return selectedAbility;
	}

	public void setSelectedAbility(AbilityId ability) {
		// A null argument becomes Pyrokinetic before the unlock check.
		this.selectedAbility = ability != null ? ability : AbilityId.PYROKINETIC;
		ensureSelectedUnlocked();
	}

	/** Cycle only among unlocked abilities. */
	public AbilityId cycleNext() {
		// Example: unlocked [Pyrokinetic, Shadowfrost, Aegis] with Aegis at index 2 gives (2+1)%3
		// = 0, so Pyrokinetic. A selection missing from the list jumps to the first entry.
		var unlocked = unlockedList();
		// An empty list still selects and flashes Pyrokinetic although it is not unlocked.
		if (unlocked.isEmpty()) {
			selectedAbility = AbilityId.PYROKINETIC;
			flashSelectedName();
			return selectedAbility;
		}
		int idx = unlocked.indexOf(selectedAbility);
		if (idx < 0) {
			selectedAbility = unlocked.get(0);
		} else {
			selectedAbility = unlocked.get((idx + 1) % unlocked.size());
		}
		flashSelectedName();
		return selectedAbility;
	}

	public AbilityId cyclePrev() {
		var unlocked = unlockedList();
		if (unlocked.isEmpty()) {
			selectedAbility = AbilityId.PYROKINETIC;
			flashSelectedName();
			return selectedAbility;
		}
		int idx = unlocked.indexOf(selectedAbility);
		if (idx < 0) {
			selectedAbility = unlocked.get(0);
		} else {
			int prev = idx - 1;
			// Index 0 wraps to the last entry, e.g. size 3 gives index 2.
			if (prev < 0) prev = unlocked.size() - 1;
			selectedAbility = unlocked.get(prev);
		}
		flashSelectedName();
		return selectedAbility;
	}

	/**
	 * Unlike getSelectedAbility, this neither corrects the selection nor skips a null player.
	 */
	public boolean isSelectedUnlocked() {
		LocalPlayer player = Minecraft.getInstance().player;
		return UnlockAccess.isUnlocked(player, selectedAbility);
	}

	private void ensureSelectedUnlocked() {
		LocalPlayer player = Minecraft.getInstance().player;
		// With no local player the stored choice is kept unchanged.
		if (player == null) return;
		if (!UnlockAccess.isUnlocked(player, selectedAbility)) {
			var unlocked = UnlockAccess.unlockedAbilities(player);
			selectedAbility = unlocked.isEmpty() ? AbilityId.PYROKINETIC : unlocked.get(0);
		}
	}

	private List<AbilityId> unlockedList() {
		return UnlockAccess.unlockedAbilities(
				Minecraft.getInstance().player);
	}

	/**
	 * Every trigger also re-shows the HUD strip for its full time.
	 */
	public void triggerCastFx() {
		castFxRemaining = CAST_FX_TICKS;
		pokeStripVisible();
	}

	public boolean isCastFxActive() {
		return castFxRemaining > 0;
	}

	/**
	 * Reads 7/7 right after a trigger, then 6/7 and down toward 0 on later ticks.
	 */
	public float castFxProgress() {
		return castFxRemaining / (float) CAST_FX_TICKS;
	}

	public void flashSelectedName() {
		nameFlashRemaining = NAME_FLASH_TICKS;
		pokeStripVisible();
	}

	public void pokeStripVisible() {
		stripVisibleRemaining = STRIP_SHOW_TICKS;
	}

	public boolean isStripVisible() {
		return stripVisibleRemaining > 0;
	}

	public float stripAlpha() {
		if (stripVisibleRemaining <= 0) return 0f;
		if (stripVisibleRemaining >= STRIP_FADE_TICKS) return 1f;
		return stripVisibleRemaining / (float) STRIP_FADE_TICKS;
	}

	public boolean isNameFlashActive() {
		return nameFlashRemaining > 0;
	}

	public float nameFlashProgress() {
		return nameFlashRemaining / (float) NAME_FLASH_TICKS;
	}

	public void triggerManaWarn() {
		manaWarnRemaining = MANA_WARN_TICKS;
		pokeStripVisible();
	}

	public boolean isManaWarnActive() {
		return manaWarnRemaining > 0;
	}

	/**
	 * Lowers all four timers by one each, stopping at zero.
	 */
	public void tickCastFx() {
		if (castFxRemaining > 0) castFxRemaining--;
		if (nameFlashRemaining > 0) nameFlashRemaining--;
		if (manaWarnRemaining > 0) manaWarnRemaining--;
		if (stripVisibleRemaining > 0) stripVisibleRemaining--;
	}
}
