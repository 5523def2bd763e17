/*
 * Encodes one sample of each network payload with its own codec into a fresh buffer, decodes it
 * back, and requires an equal object with no bytes left over. Case ties a codec and a sample to
 * the same payload type, so the loop over the mixed list can call encode and decode without casts.
 * The samples are chosen to stress the wire format: several list and map entries, non-ASCII text,
 * negative and far coordinates, and longs beyond the int range.
 */
package net.telrelin.network;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

import net.minecraft.class_2338;
import net.minecraft.class_2540;
import net.minecraft.class_8710;
import net.minecraft.class_9139;

class PayloadCodecTest {
	/**
	 * T is bound to both fields, so only a codec for the sample's own payload type can be paired
	 * with it. The list can then hold Case<?> and still round-trip each case in a type-safe way.
	 */
	private record Case<T extends class_8710>(class_9139<class_2540, T> codec, T sample) {
		void roundTrip() {
			class_2540 buf = new class_2540();
			// Encoding moves the buffer's write index and decoding reads from its read index, so
			// one buffer serves both directions.
			codec.encode(buf, sample);
			// Equality relies on the payloads' equals. The payload class name in the message shows
			// which case failed.
			assertEquals(sample, codec.decode(buf), sample.getClass().getSimpleName());
			// Any bytes left over show a decoder that reads fewer fields than the encoder writes.
			// Reading more than was written would instead run past the end and throw.
			assertEquals(0, buf.readableBytes(), sample.getClass().getSimpleName() + " left bytes unread");
		}
	}

	/** Every payload decodes to what was encoded, reading exactly the bytes written (field order of write and read agree). */
	@Test
	void everyPayloadRoundTrips() {
		// Reused across several payloads. The id of b carries a non-ASCII mark, so string encoding
		// must handle multi-byte UTF-8.
		EventEntry a = new EventEntry("telrelin:meteor_shower", 3, 1);
		EventEntry b = new EventEntry("telrelin:blood_moon ✘", 2, 2);
		// A LinkedHashMap keeps insertion order. Its 300 is above the one-byte range.
		Map<String, Integer> stats = new LinkedHashMap<>();
		stats.put("rare", 4);
		stats.put("legendary", 300);
		// One case per payload type, with values such as 70000 ticks, a y of -60 and 319, a z of
		// -30000, 1e6, and 5_000_000_000L.
		List<Case<?>> cases = List.of(
				new Case<>(ActiveEventsPayload.CODEC, new ActiveEventsPayload(List.of(
						new ActiveEventsPayload.Active(a, 1200, 2400), new ActiveEventsPayload.Active(b, 7, 70000)))),
				new Case<>(ClientEffectPayload.CODEC, new ClientEffectPayload(ClientEffectPayload.BLOOD_MOON, 600)),
				new Case<>(ConfigUpdatePayload.CODEC, new ConfigUpdatePayload("{\"interval\": 6000, \"note\": \"»×·\"}",
						new LinkedHashMap<>(Map.of("telrelin:tnt_rain", false, "telrelin:gladiators", true)), true)),
				new Case<>(DealligerChoicePayload.CODEC, new DealligerChoicePayload(4711, DealligerChoicePayload.TRADE)),
				new Case<>(DoubleJumpPayload.CODEC, DoubleJumpPayload.INSTANCE),
				new Case<>(EventStartedPayload.CODEC, new EventStartedPayload(b, 3600)),
				new Case<>(GambleChoicePayload.CODEC, new GambleChoicePayload(true)),
				new Case<>(GambleOfferPayload.CODEC, new GambleOfferPayload(200, "double_or_nothing")),
				new Case<>(HandshakePayload.CODEC, new HandshakePayload(ChaosNetworking.PROTOCOL, "1.2.3+mc")),
				new Case<>(HandshakeReplyPayload.CODEC, new HandshakeReplyPayload(9, "0.9.0")),
				new Case<>(JournalDataPayload.CODEC, new JournalDataPayload(
						List.of(new JournalDataPayload.Entry("telrelin:gladiators", "rare", 1_700_000_000_123L, 5),
								new JournalDataPayload.Entry("telrelin:fog", "basic", 42L, 1)),
						stats, List.of("telrelin:tnt_rain", "telrelin:fog"), "{\"a\":1}", true,
						new JournalDataPayload.Casino(5_000_000_000L, 123_456L, 99_999L, Map.of("slots", 12, "dice", 3),
								List.of("slots +50", "dice -10"), 777_777_777_777L),
						17, 42)),
				new Case<>(JournalRequestPayload.CODEC, new JournalRequestPayload()),
				new Case<>(QuestProgressPayload.CODEC, new QuestProgressPayload("telrelin:parkour", "quest.telrelin.parkour.goal",
						"minecraft:diamond", "Reach the top", 3, 10, QuestProgressPayload.FAILED)),
				new Case<>(RouletteStartPayload.CODEC, new RouletteStartPayload(a, List.of(b, a, b), 80)),
				new Case<>(ScreenShakePayload.CODEC, new ScreenShakePayload(0.75F, 25)),
				new Case<>(ShopActionPayload.CODEC, new ShopActionPayload(new class_2338(-1200, -60, 3301),
						ShopActionPayload.SERVICE, 6, "repair")),
				new Case<>(ShopOpenPayload.CODEC, new ShopOpenPayload(new class_2338(15, 319, -30000),
						List.of(new ShopOpenPayload.Offer("minecraft:diamond", 2, 150, false),
								new ShopOpenPayload.Offer("telrelin:event/rare/enchanting_kit", 1, 900, true)),
						List.of(new ShopOpenPayload.Offer("minecraft:emerald", 8, 40, false)),
						Map.of("repair", 25, "heal", 10))),
				new Case<>(TimerSyncPayload.CODEC, new TimerSyncPayload(1234, 6000, true)),
				new Case<>(WaypointPayload.CODEC, new WaypointPayload("obj", 12.5, -63.25, 1e6, "telrelin.waypoint.chest", false)));
		for (Case<?> c : cases) {
			c.roundTrip();
		}
	}
}
