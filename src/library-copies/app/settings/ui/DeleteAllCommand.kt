/*
 * Stateless buffer command: any two DeleteAllCommand instances compare equal and share the class
 * hash code, so one instance can stand for all of them.
 */
package app.settings.ui

import app.settings.ui.g_2
import app.settings.ui.i_2

/**
 * 	Command that deletes all text in the buffer.
 */
class DeleteAllCommand : g_2 {
	override fun a(buffer: i_2) {
		buffer.e(0, buffer.d(), "")
	}

	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		if (other !is DeleteAllCommand) return false
		return true
	}

	override fun hashCode(): Int {
		return DeleteAllCommand::class.hashCode()
	}

	override fun toString(): String {
		return "DeleteAllCommand()"
	}
}
