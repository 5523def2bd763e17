// Stand-in for Minecraft's CustomPayload (class_8710): a mod packet body with its typed id.
package net.minecraft;

public interface class_8710 {
	/** getId */
	class_9154<? extends class_8710> method_56479();

	/** codecOf(value-first encoder, decoder) */
	static <B extends class_2540, T extends class_8710> class_9139<B, T> method_56484(
			class_9139.ValueFirstEncoder<B, T> encoder, class_9139.Decoder<B, T> decoder) {
		return class_9139.method_56437(encoder, decoder);
	}

	/** CustomPayload.Id: the payload's channel identifier. */
	record class_9154<T extends class_8710>(class_2960 comp_2242) {
		@Override
		public String toString() {
			return comp_2242.toString();
		}
	}
}
