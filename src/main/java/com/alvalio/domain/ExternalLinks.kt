package com.alvalio.domain

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.alvalio.data.AppRepository

/**
 * Hands text and links to other apps: the share sheet, the browser, mail and the store's
 * subscription page. The policy and terms links are the ones the server gives in /prepare.
 */
class ExternalLinks(private val context: Context, private val appRepository: AppRepository) {

    fun shareTextMessage(text: String) {
        val send = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text)
        start(Intent.createChooser(send, null), context)
    }

    fun openLink(url: String, from: Context = context) {
        start(Intent(Intent.ACTION_VIEW, Uri.parse(url)), from)
    }

    fun openPrivacyPolicy(from: Context = context) = openLink(appRepository.prepare.settings.help.policy, from)

    fun openTermsOfUse(from: Context = context) = openLink(appRepository.prepare.settings.help.terms, from)

    fun openGooglePlaySubscription(productId: String) {
        openLink("https://play.google.com/store/account/subscriptions?sku=$productId&package=${context.packageName}")
    }

    private fun start(intent: Intent, from: Context) {
        // The application context can only start an activity in a new task.
        if (from === context) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        from.startActivity(intent)
    }
}
