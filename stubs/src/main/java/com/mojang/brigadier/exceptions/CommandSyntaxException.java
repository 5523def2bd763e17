// Stand-in for Brigadier's CommandSyntaxException: a command error with its message and where in the input it happened.
package com.mojang.brigadier.exceptions;

import com.mojang.brigadier.ImmutableStringReader;
import com.mojang.brigadier.LiteralMessage;
import com.mojang.brigadier.Message;

public class CommandSyntaxException extends Exception {
	public static final int CONTEXT_AMOUNT = 10;

	private final CommandExceptionType type;
	private final Message message;
	private final String input;
	private final int cursor;

	public CommandSyntaxException(CommandExceptionType type, Message message) {
		this(type, message, null, -1);
	}

	public CommandSyntaxException(CommandExceptionType type, Message message, String input, int cursor) {
		// Stack traces are never filled in here; Brigadier records them unless its
		// ENABLE_STACK_TRACES flag is turned off.
		super(message.getString(), null, false, false);
		this.type = type;
		this.message = message;
		this.input = input;
		this.cursor = cursor;
	}

	/** A plain syntax error at the reader's position. */
	public static CommandSyntaxException error(String message, ImmutableStringReader reader) {
		return new SimpleCommandExceptionType(new LiteralMessage(message)).createWithContext(reader);
	}

	@Override
	public String getMessage() {
		String text = message.getString();
		String context = getContext();
		return context == null ? text : text + " at position " + cursor + ": " + context;
	}

	public Message getRawMessage() {
		return message;
	}

	public String getContext() {
		if (input == null || cursor < 0) {
			return null;
		}
		int at = Math.min(input.length(), cursor);
		StringBuilder out = new StringBuilder();
		if (at > CONTEXT_AMOUNT) {
			out.append("...");
		}
		out.append(input, Math.max(0, at - CONTEXT_AMOUNT), at);
		out.append("<--[HERE]");
		return out.toString();
	}

	public CommandExceptionType getType() {
		return type;
	}

	public String getInput() {
		return input;
	}

	public int getCursor() {
		return cursor;
	}
}
