// Stand-in for Brigadier's Message: anything with a plain string (command errors and tooltips).
package com.mojang.brigadier;

public interface Message {
	String getString();
}
