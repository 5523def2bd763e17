/*
 * Adds or removes a waypoint. It encodes an id string, three double coordinates, a label key and a
 * remove flag, in that order, under the "waypoint" id.
 */
package net.telrelin.network;

import net.telrelin.TelreLin;
import net.minecraft.class_2540;
import net.minecraft.class_8710;
import net.minecraft.class_9139;

/** An objective waypoint, or its removal when {@code remove} is set. */
public record WaypointPayload(String id, double x, double y, double z,
                              String labelKey, boolean remove) implements class_8710 {

    public static final class_8710.class_9154<WaypointPayload> TYPE =
            new class_8710.class_9154<>(TelreLin.id("waypoint"));
    public static final class_9139<class_2540, WaypointPayload> CODEC =
            class_8710.method_56484((value, buf) -> value.write(buf), WaypointPayload::new);

    private WaypointPayload(class_2540 buf) {
        this(buf.method_19772(), buf.readDouble(), buf.readDouble(), buf.readDouble(),
                buf.method_19772(), buf.readBoolean());
    }

    /**
     * Builds a removal for the given id with zero coordinates, an empty label and remove set to
     * true. All six fields are still written.
     */
    public static WaypointPayload removal(String id) {
        return new WaypointPayload(id, 0, 0, 0, "", true);
    }

    private void write(class_2540 buf) {
        buf.method_10814(id);
        buf.method_52940(x);
        buf.method_52940(y);
        buf.method_52940(z);
        buf.method_10814(labelKey);
        buf.method_52964(remove);
    }

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return TYPE;
    }
}
