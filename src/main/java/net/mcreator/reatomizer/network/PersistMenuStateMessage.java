/*
 * Carries one named menu element change, with a typed value and a position, from the client to the
 * server. The value is encoded by elementType: 0 as a string, 1 as a boolean, 2 as a double, and
 * any other type with no value. write and read must keep the same order (type, name, value,
 * position), and STREAM_CODEC ties the two together. sendFromClient hands the record to client
 * networking. handleServer then runs on the server thread, checks the player's distance to the
 * position, and applies only a boolean "funnelEnabled" change to a FabricatorBlockEntity.
 */
package net.mcreator.reatomizer.network;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.mcreator.reatomizer.ReatomizerMod;
import net.mcreator.reatomizer.block.entity.FabricatorBlockEntity;
import net.minecraft.class_2338;
import net.minecraft.class_2540;
import net.minecraft.class_2586;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

/**
 * Packet to persist menu element/state changes back to the server-side block entity.
 */
public record PersistMenuStateMessage(int elementType, String name, Object elementState, class_2338 pos) implements class_8710 {
    /**
     * Returned by method_56479 as this record's packet type, and shared by the sending and
     * receiving registrations.
     */
    public static final class_8710.class_9154<PersistMenuStateMessage> TYPE = new class_8710.class_9154<>(class_2960.method_60655("reatomizer", "persist_menu_state"));

    public static final class_9139<class_9129, PersistMenuStateMessage> STREAM_CODEC = class_9139.method_56437(
        (buffer, message) -> write(buffer, message),
        buffer -> read(buffer)
    );

    /**
     * A null name is written as an empty string and a null value as "" or false by type. Types 0
     * and 1 cast the value directly, so callers must pass a String or a Boolean for them.
     */
    public static void write(class_2540 buffer, PersistMenuStateMessage message) {
        buffer.method_53002(message.elementType);
        buffer.method_10814(message.name == null ? "" : message.name);
        if (message.elementType == 0) {
            buffer.method_10814(message.elementState == null ? "" : (String) message.elementState);
        } else if (message.elementType == 1) {
            buffer.method_52964(message.elementState == null ? false : ((Boolean) message.elementState).booleanValue());
        } else if (message.elementType == 2) {
            if (message.elementState instanceof Number n) {
                buffer.method_52940(n.doubleValue());
            } else {
                // read() always expects a double for this element type
                buffer.method_52940(0.0);
            }
        }
        // A null pos is replaced by field_10980, so read always finds a position after the value.
        buffer.method_10807(message.pos == null ? class_2338.field_10980 : message.pos);
    }

    /**
     * For an unknown type no value bytes are read and elementState stays null, which matches write
     * sending none.
     */
    public static PersistMenuStateMessage read(class_2540 buffer) {
        int elementType = buffer.readInt();
        String name = buffer.method_19772();
        Object elementState = null;
        if (elementType == 0) {
            elementState = buffer.method_19772();
        } else if (elementType == 1) {
            elementState = buffer.readBoolean();
        } else if (elementType == 2) {
            elementState = buffer.readDouble();
        }
        class_2338 pos = buffer.method_10811();
        return new PersistMenuStateMessage(elementType, name, elementState, pos);
    }

    @Override
    public class_8710.class_9154<PersistMenuStateMessage> method_56479() {
        return TYPE;
    }

    public static void handleServer(PersistMenuStateMessage message, ServerPlayNetworking.Context context) {
        // Execute on server thread
        context.server().execute(() -> {
            // Any throwable inside the task is caught and logged, so it does not escape the server
            // task.
            try {
                class_3222 player = context.player();
                if (player == null) return;
                class_3218 world = player.method_51469();
                if (world == null) return;
                class_2338 pos = message.pos;
                if (pos == null) return;
                // Measures from pos offset by 0.5 on each axis; for example, pos (10, 64, 10) is
                // measured at (10.5, 64.5, 10.5), and a result above 64.0 drops the message.
                if (player.method_5649(pos.method_10263() + 0.5D, pos.method_10264() + 0.5D, pos.method_10260() + 0.5D) > 64.0D) return;
                class_2586 be = world.method_8321(pos);
                if (be instanceof FabricatorBlockEntity fbe) {
                    // Other names, other types or non-Boolean values fall through with no change
                    // and no log.
                    if (message.elementType == 1 && "funnelEnabled".equals(message.name) && message.elementState instanceof Boolean enabled) {
                        fbe.setFunnelEnabled(enabled);
                        // A failure in method_5431 is swallowed, so the info log still runs after
                        // the flag is set.
                        try { fbe.method_5431(); } catch (Throwable ignored) {}
                        ReatomizerMod.LOGGER.info("Persisted funnelEnabled={} at {}", message.elementState, pos);
                    }
                }
            } catch (Throwable t) {
                ReatomizerMod.LOGGER.error("Failed to handle persist message", t);
            }
        });
    }

    // Client-side convenience to send to server
    public void sendFromClient() {
        // Send failures are swallowed, so the caller gets no sign that nothing was sent.
        try {
            ClientPlayNetworking.send(this);
        } catch (Throwable ignored) {
        }
    }
}
