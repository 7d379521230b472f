package app.prepare

/**
 * One recent voice/text language pair as the voice language sheet lists it: the stored codes and
 * the two row labels built from them.
 */
data class RecentLanguage(
    val voiceCode: String,
    val textCode: String,
    val textLabel: String,
    val voiceLabel: String,
)
