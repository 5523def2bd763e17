// Stand-in for Minecraft's MatrixStack (class_4587): a real stack of 4x4 transforms (translate, scale, rotate) that model parts draw through.
package net.minecraft;

import java.util.ArrayDeque;
import java.util.Deque;

public class class_4587 {
	/** Row-major matrices; the top one is the current transform. */
	private final Deque<float[]> stack = new ArrayDeque<>();

	public class_4587() {
		stack.push(new float[] {1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1});
	}

	/** push */
	public void method_22903() {
		stack.push(stack.peek().clone());
	}

	/** pop */
	public void method_22909() {
		if (stack.size() == 1) {
			throw new IllegalStateException("Pose stack is empty");
		}
		stack.pop();
	}

	/** isEmpty: only the base transform is left */
	public boolean method_22911() {
		return stack.size() == 1;
	}

	/** translate */
	public void method_46416(float x, float y, float z) {
		multiply(new float[] {1, 0, 0, x, 0, 1, 0, y, 0, 0, 1, z, 0, 0, 0, 1});
	}

	/** scale */
	public void method_22905(float x, float y, float z) {
		multiply(new float[] {x, 0, 0, 0, 0, y, 0, 0, 0, 0, z, 0, 0, 0, 0, 1});
	}

	/** Multiplies by the rotations about Z, then Y, then X (radians), the order a model part turns in. */
	public void rotateZYX(float z, float y, float x) {
		float cz = (float) Math.cos(z), sz = (float) Math.sin(z);
		float cy = (float) Math.cos(y), sy = (float) Math.sin(y);
		float cx = (float) Math.cos(x), sx = (float) Math.sin(x);
		multiply(new float[] {cz, -sz, 0, 0, sz, cz, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1});
		multiply(new float[] {cy, 0, sy, 0, 0, 1, 0, 0, -sy, 0, cy, 0, 0, 0, 0, 1});
		multiply(new float[] {1, 0, 0, 0, 0, cx, -sx, 0, 0, sx, cx, 0, 0, 0, 0, 1});
	}

	/** The point (x, y, z) under the current transform. */
	public float[] transform(float x, float y, float z) {
		float[] m = stack.peek();
		return new float[] {m[0] * x + m[1] * y + m[2] * z + m[3], m[4] * x + m[5] * y + m[6] * z + m[7], m[8] * x + m[9] * y + m[10] * z + m[11]};
	}

	private void multiply(float[] b) {
		float[] a = stack.peek();
		float[] r = new float[16];
		for (int i = 0; i < 4; i++) {
			for (int j = 0; j < 4; j++) {
				for (int k = 0; k < 4; k++) {
					r[i * 4 + j] += a[i * 4 + k] * b[k * 4 + j];
				}
			}
		}
		System.arraycopy(r, 0, a, 0, 16);
	}
}
