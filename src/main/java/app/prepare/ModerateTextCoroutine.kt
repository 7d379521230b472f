package app.prepare

import com.alvalio.data.Event
import com.alvalio.domain.AFEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive

class ModerateTextCoroutine(
    private val owner: MainScreenModel,
    private val target: QueueItem,
) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(coroutineScope: CoroutineScope) {
        try {
            // Analytics and the AppsFlyer event are sent before moderation, so they are logged
            // even when moderation fails. length is the text length in chars.
            owner.analytics.send(
                Event.Create(
                    regime = owner.settings.regime,
                    length = target.text.length,
                    languageFrom = owner.appRepository.currentVoiceLanguage.code.value,
                    languageTo = owner.appRepository.currentTextLanguage.code.value
                )
            )
            owner.appsFlyerController.log(AFEvent.CREATE)
            val result = owner.appRepository.moderation(target.text)
            // Only the item with the target id is rebuilt from the moderation result.
            val chain = owner.getSuggestions().map { item ->
                if (item.id != target.id)
                    item //возвращаем тот же объект не меняя его
                else
                    item.copy(
                        text = result.text,
                        restriction = result.restriction?.tooltip ?: "",
                    )
            }
            owner.setSuggestions(chain)
            // Saves the list read back after setSuggestions, not the local chain.
            owner.databaseRepository.saveAll(owner.getSuggestions().toList())
            // Nothing follows a successful run: every typed message starts its own job (ChatActionLambda
            // 11), so MainScreenModel keeps no queue of waiting messages to move on.
        } catch (ex: Throwable) {
            // A cancelled job, such as a closed screen, is no failure and goes on up.
            coroutineScope.ensureActive()
            ex.printStackTrace()
            // On any other failure, the target item is removed from the suggestions.
            owner.setSuggestions(
                value = owner.getSuggestions().filter { it.id != target.id })
        }
    }
}
