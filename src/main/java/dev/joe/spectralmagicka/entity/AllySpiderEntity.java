/*
 * A summoned spider tied to one player by UUID, sharing the lifetime contract of
 * DaeminionConstruct with the summoned skeleton. Owner-based ally rules, an attack filter and
 * custom goals make it fight hostile mobs in melee and never players or summoned skeletons or
 * spiders. The server-side tick asks TemporaryFamiliarTracker whether to remove it, runs the
 * normal spider tick, then keeps it near its owner. Owner and lifetime fields are saved and
 * restored with the entity.
 */
package dev.joe.spectralmagicka.entity;

import java.util.UUID;

import net.minecraft.core.UUIDUtil;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.LeapAtTargetGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.entity.monster.spider.Spider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

import org.jspecify.annotations.Nullable;

public class AllySpiderEntity extends Spider implements DaeminionConstruct {
    /**
     * A spider with no target that strays past this many blocks from its owner walks back.
     */
    private static final double LEASH_SOFT = 12.0D;
    /**
     * Past this many blocks it is teleported beside its owner, even in mid-fight.
     */
    private static final double LEASH_TELEPORT = 20.0D;

    @Nullable
    private UUID ownerUuid;
    /**
     * -1 means no timed life; the lifetime tags are saved only when this is zero or more.
     */
    private long daeminionExpireAt = -1L;
    private long daeminionSession;

    public AllySpiderEntity(EntityType<? extends Spider> type, Level level) {
        super(type, level);
    }

    public void setOwnerUuid(@Nullable UUID ownerUuid) {
        this.ownerUuid = ownerUuid;
    }

    @Nullable
    @Override
    public UUID getOwnerUuid() {
        return ownerUuid;
    }

    @Override
    public long getDaeminionExpireAt() {
        return daeminionExpireAt;
    }

    @Override
    public long getDaeminionSession() {
        return daeminionSession;
    }

    @Override
    public void setDaeminionLife(long expireAt, long session) {
        this.daeminionExpireAt = expireAt;
        this.daeminionSession = session;
    }

    @Override
    public TemporaryFamiliarTracker.FamiliarKind familiarKind() {
        return TemporaryFamiliarTracker.FamiliarKind.SPIDER;
    }

    public boolean isOwnedBy(Entity entity) {
        return ownerUuid != null && ownerUuid.equals(entity.getUUID());
    }

    @Override
    protected boolean considersEntityAsAlly(Entity other) {
        // The owner and any summoned skeleton or spider of the same owner are allies; summons of
        // another owner fall through to the vanilla rule, while canAttack still refuses them.
        if (isOwnedBy(other)) {
            return true;
        }
        if (other instanceof AllySpiderEntity otherSpider
                && ownerUuid != null && ownerUuid.equals(otherSpider.ownerUuid)) {
            return true;
        }
        if (other instanceof AllySkeletonEntity otherSkeleton
                && ownerUuid != null && ownerUuid.equals(otherSkeleton.getOwnerUuid())) {
            return true;
        }
        return super.considersEntityAsAlly(other);
    }

    @Override
    public boolean canAttack(LivingEntity target) {
        // Refuses every player and every summoned spider or skeleton, whatever its owner, before
        // the vanilla checks.
        if (isOwnedBy(target) || target instanceof Player || target instanceof AllySpiderEntity || target instanceof AllySkeletonEntity) {
            return false;
        }
        return super.canAttack(target);
    }

    /**
     * Does not call super, so these goals replace the parent spider's goals.
     */
    @Override
    protected void registerGoals() {
        this.goalSelector.addGoal(1, new FloatGoal(this));
        this.goalSelector.addGoal(3, new LeapAtTargetGoal(this, 0.4F));
        // Melee attack at normal speed that keeps chasing a target after losing sight of it.
        this.goalSelector.addGoal(4, new MeleeAttackGoal(this, 1.0D, true));
        this.goalSelector.addGoal(5, new WaterAvoidingRandomStrollGoal(this, 0.8D));
        this.goalSelector.addGoal(6, new LookAtPlayerGoal(this, Player.class, 8.0F));
        this.goalSelector.addGoal(6, new RandomLookAroundGoal(this));

        // Strikes back at attackers but ignores damage from players and from summoned spiders or
        // skeletons.
        this.targetSelector.addGoal(1, new HurtByTargetGoal(this, Player.class, AllySpiderEntity.class, AllySkeletonEntity.class));
        // Has roughly a one-in-ten chance each tick to pick the nearest visible hostile mob that
        // is not a summoned construct, its owner or an ally. The target need not be reachable.
        this.targetSelector.addGoal(2, new NearestAttackableTargetGoal<>(this, Mob.class, 10, true, false,
                (living, level) -> living instanceof Enemy && !(living instanceof AllySpiderEntity) && !(living instanceof AllySkeletonEntity)
                        && !isOwnedBy(living) && !isAlliedTo(living)));
    }

    @Override
    public void tick() {
        // The tracker decides on the server whether the life has ended; if so the spider is
        // removed before the vanilla tick runs.
        if (!level().isClientSide() && TemporaryFamiliarTracker.tickConstruct(this)) {
            discard();
            return;
        }
        super.tick();
        if (!level().isClientSide() && ownerUuid != null) {
            leashToOwner();
        }
    }

    /**
     * Returns early when the owner is absent from this level or dead. At 22 blocks it jumps to
     * within 0.75 blocks of the owner on each horizontal axis at the owner's height. At 15 blocks
     * with no target it paths back at speed 1.1, and at 10 blocks nothing happens.
     */
    private void leashToOwner() {
        Player owner = level().getPlayerByUUID(ownerUuid);
        if (owner == null || !owner.isAlive()) {
            return;
        }
        double dist = distanceTo(owner);
        if (dist > LEASH_TELEPORT) {
            teleportTo(owner.getX() + (random.nextDouble() - 0.5D) * 1.5D,
                    owner.getY(),
                    owner.getZ() + (random.nextDouble() - 0.5D) * 1.5D);
            // Clears the path computed before the teleport.
            getNavigation().stop();
            return;
        }
        if (dist > LEASH_SOFT && getTarget() == null) {
            getNavigation().moveTo(owner, 1.1D);
        }
    }

    public static AttributeSupplier.Builder createAllyAttributes() {
        // Plain spider attributes, unchanged.
        return Spider.createAttributes();
    }

    @Override
    protected void addAdditionalSaveData(ValueOutput output) {
        super.addAdditionalSaveData(output);
        // The owner is written only when set, and a missing tag reads back as null.
        if (ownerUuid != null) {
            output.store("OwnerUuid", UUIDUtil.CODEC, ownerUuid);
        }
        if (daeminionExpireAt >= 0L) {
            output.putLong(TAG_EXPIRE_AT, daeminionExpireAt);
            output.putLong(TAG_SESSION, daeminionSession);
        }
    }

    @Override
    protected void readAdditionalSaveData(ValueInput input) {
        super.readAdditionalSaveData(input);
        ownerUuid = input.read("OwnerUuid", UUIDUtil.CODEC).orElse(null);
        daeminionExpireAt = input.getLongOr(TAG_EXPIRE_AT, -1L);
        // Missing lifetime tags restore -1 and 0, the same as a spider that never had a timed
        // life.
        daeminionSession = input.getLongOr(TAG_SESSION, 0L);
    }
}
