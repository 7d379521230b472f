package app.settings.ui

/**
 * Text of an input element together with its selection and an optional composition range.
 * Both ranges are constrained to the length of the text.
 */
class TextFieldValue(
	annotatedString: m1.e_2,
	selection: Long,
	composition: m1.y_2?,
) {
	val annotatedString: m1.e_2 = annotatedString

	/**
	 * The packed Long selection goes through p_2.H with the text length. Composition goes through
	 * the same call via its a field, and null stays null.
	 */
	val selection: Long = kotlin.jvm.internal.p_2.H(annotatedString.r.length, selection)

	val composition: m1.y_2? =
		if (composition != null) {
			m1.y_2(kotlin.jvm.internal.p_2.H(annotatedString.r.length, composition.a))
		} else {
			null
		}

	/**
	 * Creates a value from plain [text] without a composition range.
	 */
	constructor(text: String = "", selection: Long = m1.y_2.b) : this(m1.e_2(text, null, 6), selection, null)

	/**
	 * Copy with new plain [text]; builds a new annotated string.
	 */
	fun copy(text: String, selection: Long = this.selection, composition: m1.y_2? = this.composition): TextFieldValue =
		TextFieldValue(m1.e_2(text, null, 6), selection, composition)

	/**
	 * Copy that keeps or replaces the annotated string as given.
	 */
	fun copy(
		annotatedString: m1.e_2 = this.annotatedString,
		selection: Long = this.selection,
		composition: m1.y_2? = this.composition,
	): TextFieldValue =
		TextFieldValue(annotatedString, selection, composition)

	/**
	 * Runs on first use of the companion and registers the saver built from index 0 and k1.m_2.T.
	 */
	companion object {
		init {
			// Saver built from the save lambda and the restore lambda
			j0.p_2.a(SettingsBlockLambda.SAVE_TEXT_FIELD_VALUE, k1.m_2.T)
		}
	}

	override fun toString(): String {
		return "TextFieldValue(" +
				"text='$annotatedString', " +
				"selection=${m1.y_2.h(selection)}, " +
				"composition=$composition)"
	}

	override fun equals(other: Any?): Boolean {
		if (this === other) return true

		return other is TextFieldValue &&
				m1.y_2.a(selection, other.selection) &&
				other.composition == composition &&
				other.annotatedString == annotatedString
	}

	override fun hashCode(): Int {
		// Hashes the same fields that equals compares, so equal values hash alike.
		val result = i.e0_2.h(selection, annotatedString.hashCode() * 31, 31)
		return result + (composition?.a?.hashCode() ?: 0)
	}
}
