/*
 * Defines the named events the app reports as a sealed hierarchy. Each subtype passes a fixed name
 * string to the base class. Subtypes without arguments are data objects and keep the base class's
 * empty params map. Subtypes with arguments are classes that override params with a map built from
 * their constructor values.
 */
package com.alvalio.data

/**
 * event is the reported name, which is set separately from the subtype's Kotlin name, so renaming
 * a subtype leaves the reported name unchanged.
 */
sealed class Event(val event: String) {
    /**
     * Defaults to an empty map for the data objects; subclasses replace it with a map that is
     * built once when the event is constructed.
     */
    open val params: Map<String, Any> = mapOf()

    data object Share : Event("SHARE")

    data object Clear : Event("CLEAR")

    data object Care : Event("CARE")

    data object MainScreenShown : Event("MAIN_SCREEN_SHOWN")

    /**
     * code stays readable as a property and is also copied into params; the other classes with
     * arguments keep their values only in params.
     */
    class InviteAccepted(val code: String) : Event("INVITE_ACCEPTED") {
        override val params: Map<String, Any>  = mapOf(
            "code" to code,
        )
    }

    data object InviteSend: Event("INVITE_SEND")

    class Play(length: Int) : Event("PLAY") {
        override val params: Map<String, Any> = mapOf(
            "length" to length,
        )
    }

    /**
     * Two of the keys are snake_case, so Create(1, 40, "en", "de") gives params {regime=1,
     * length=40, language_from=en, language_to=de}.
     */
    class Create(regime: Int, length: Int, languageFrom: String, languageTo: String) : Event("CREATE") {
        override val params: Map<String, Any> = mapOf(
            "regime" to regime,
            "length" to length,
            "language_from" to languageFrom,
            "language_to" to languageTo,
        )
    }

    class Copy(length: Int) : Event("COPY") {
        override val params: Map<String, Any>  = mapOf(
            "length" to length,
        )
    }

    class Send(count: Int, length: Int) : Event("SEND") {
        override val params: Map<String, Any>  = mapOf(
            "count" to count,
            "length" to length,
        )
    }

    data object ItemUp : Event("ITEM_UP")

    data object ItemDown : Event("ITEM_DOWN")

    data object ItemEdit : Event("ITEM_EDIT")

    data object ItemRemove : Event("ITEM_REMOVE")

    data object SettingsScreenShown : Event("SETTINGS_SCREEN_SHOWN")

    data object LaunchFirstTime : Event("LAUNCH_FIRST_TIME")

    /**
     * The reported name ends in STARTED rather than matching the object's name.
     */
    data object LaunchSessionStart : Event("LAUNCH_SESSION_STARTED")

    data object LaunchSessionCompleted : Event("LAUNCH_SESSION_COMPLETED")

    data object VoiceInputStarted : Event("VOICE_INPUT_STARTED")

    data object VoiceInputFinish : Event("VOICE_INPUT_FINISH")

    data object PrepareScreenShown : Event("PREPARE_SCREEN_SHOWN")

    /**
     * The reported name is PREPARE_GET_STARTED, not a name built from GetStartedShown.
     */
    data object GetStartedShown : Event("PREPARE_GET_STARTED")

    data object CopilotScreenShown : Event("COPILOT_SCREEN_SHOWN")

    data object CopilotListen : Event("COPILOT_LISTEN")

    /**
     * Reword, Bigger and Smaller build the same four-key map and differ only in the event name.
     */
    class CopilotReword(gender: Int, age: Int, style: Int, tone: Int) : Event("COPILOT_REWORD") {
        override val params: Map<String, Any>  = mapOf(
            "gender" to gender,
            "age" to age,
            "style" to style,
            "tone" to tone,
        )
    }

    class CopilotBigger(gender: Int, age: Int, style: Int, tone: Int) : Event("COPILOT_BIGGER") {
        override val params: Map<String, Any>  = mapOf(
            "gender" to gender,
            "age" to age,
            "style" to style,
            "tone" to tone,
        )
    }

    class CopilotSmaller(gender: Int, age: Int, style: Int, tone: Int) : Event("COPILOT_SMALLER") {
        override val params: Map<String, Any>  = mapOf(
            "gender" to gender,
            "age" to age,
            "style" to style,
            "tone" to tone,
        )
    }

    data object CopilotBack : Event("COPILOT_BACK")

    data object CopilotUndo : Event("COPILOT_UNDO")

    data object CopilotSave : Event("COPILOT_SAVE")

    /**
     * trigger is stored under the key "status"; the other subscription events do the same and add
     * their plan or subscription id under "id".
     */
    class SubscriptionScreenShown(trigger: Int) : Event("SUBSCRIPTION_SCREEN_SHOWN") {
        override val params: Map<String, Any>  = mapOf(
            "status" to trigger,
        )
    }

    class SubscriptionContinue(trigger: Int, planId: String) : Event("SUBSCRIPTION_CONTINUE") {
        override val params: Map<String, Any>  = mapOf(
            "status" to trigger,
            "id" to planId,
        )
    }

    class SubscriptionCareScreenShown(trigger: Int) : Event("SUBSCRIPTION_CARE_SCREEN_SHOWN") {
        override val params: Map<String, Any>  = mapOf(
            "status" to trigger,
        )
    }

    class SubscriptionCareContinue(trigger: Int, subscriptionId: String) : Event("SUBSCRIPTION_CARE_CONTINUE") {
        override val params: Map<String, Any>  = mapOf(
            "status" to trigger,
            "id" to subscriptionId,
        )
    }
}
