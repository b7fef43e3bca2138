package dev.joe.spectralmagicka.entity;

import java.util.UUID;

import org.jspecify.annotations.Nullable;

/**
 * Common lifecycle metadata for tracked familiars and constructs (despawn finale, session teardown).
 */
public interface DaeminionConstruct {
	String TAG_EXPIRE_AT = "DaeminionExpireAt";
	String TAG_SESSION = "DaeminionSession";

	@Nullable
	UUID getOwnerUuid();

	long getDaeminionExpireAt();

	long getDaeminionSession();

	/**
	 * Zero means no session and a negative expiry means no lifetime; shouldDiscard drops
	 * constructs with either.
	 */
	void setDaeminionLife(long expireAt, long session);

	TemporaryFamiliarTracker.FamiliarKind familiarKind();
}
