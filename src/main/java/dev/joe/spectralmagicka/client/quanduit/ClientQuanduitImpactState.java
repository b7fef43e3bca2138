/*
 * Holds short-lived impact bursts at world positions for rendering. spawn appends an impact at age
 * zero with a lifetime of 11 ticks for base or 18 for nova. Each end of client tick ages every
 * impact by one and drops it once age reaches its lifetime. Join and disconnect empty the list,
 * and readers get a read-only copy.
 */
package dev.joe.spectralmagicka.client.quanduit;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.minecraft.client.Minecraft;
import net.minecraft.util.Mth;

/**
 * Quanduit hit bursts (base vs nova). Client-tick aged.
 */
public final class ClientQuanduitImpactState {

    public static final int BASE_MAX_TICKS = 11;
    public static final int NOVA_MAX_TICKS = 18;

    /**
     * Only age is mutable, and only the end-of-tick update changes it.
     */
    public static final class Impact {
        public final double x;
        public final double y;
        public final double z;
        public final boolean nova;
        public final float radius;
        public int age;
        public final int maxTicks;
        public final int seed;

        Impact(double x, double y, double z, boolean nova, float radius, int age, int maxTicks, int seed) {
            this.x = x;
            this.y = y;
            this.z = z;
            this.nova = nova;
            this.radius = radius;
            this.age = age;
            this.maxTicks = maxTicks;
            this.seed = seed;
        }

        /**
         * Example: a base impact at age 5 with partial tick 0.5 gives 5.5 / 11 = 0.5, clamped to
         * 0..1.
         */
        public float lifeProgress(float partialTicks) {
            return Mth.clamp((age + partialTicks) / (float) maxTicks, 0f, 1f);
        }
    }

    private static final List<Impact> ACTIVE = new ArrayList<>();

    private ClientQuanduitImpactState() {}

    public static void register() {
        ClientPlayConnectionEvents.JOIN.register((handler, sender, client) -> clear());
        ClientPlayConnectionEvents.DISCONNECT.register((handler, client) -> clear());
        ClientTickEvents.END_CLIENT_TICK.register(ClientQuanduitImpactState::onEndTick);
    }

    public static void spawn(double x, double y, double z, boolean nova, float radius) {
        int maxTicks = nova ? NOVA_MAX_TICKS : BASE_MAX_TICKS;
        // Impacts at the same floored weighted position get the same seed, while the per-kind
        // constant sets base and nova apart.
        int seed = Mth.floor(x * 31 + y * 17 + z * 13) ^ (nova ? 0xA5A5 : 0x5A5A);
        ACTIVE.add(new Impact(x, y, z, nova, radius, 0, maxTicks, seed));
    }

    public static List<Impact> snapshot() {
        // Copying first means the returned list does not change when the tick ages or removes
        // impacts.
        return Collections.unmodifiableList(new ArrayList<>(ACTIVE));
    }

    public static void clear() {
        ACTIVE.clear();
    }

    private static void onEndTick(Minecraft client) {
        if (ACTIVE.isEmpty()) return;
        Iterator<Impact> it = ACTIVE.iterator();
        while (it.hasNext()) {
            Impact impact = it.next();
            impact.age++;
            // Example: a base impact survives ten tick updates and is removed on the eleventh, so
            // renderers see ages 0 to 10.
            if (impact.age >= impact.maxTicks) {
                it.remove();
            }
        }
    }
}
