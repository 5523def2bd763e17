package net.telrelin.event;

import java.util.List;
import java.util.Random;

import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

/**
 * Runtime context handed to an event when it starts.
 *
 * @param server  the server
 * @param targets players the event will affect
 * @param params  tuned parameters (read with {@code ctx.params().getDouble("key")})
 * @param random  source of randomness
 */
public record EventContext(
        MinecraftServer server,
        List<class_3222> targets,
        EventParams params,
        Random random
) {
}
