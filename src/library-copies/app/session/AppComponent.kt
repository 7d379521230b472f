/*
 * Builds and holds a graph of providers around one Android context, wiring event stores, tasks, a
 * job runner and composite factories in dependency order. The init block assigns every field other
 * than config, and later providers take earlier ones as inputs. Closing the component closes the
 * store behind the shared database provider.
 */
package app.session

import adapters.BindingAdapter

import android.content.Context

import bindings.CoreBindings

import com.google.android.gms.internal.measurement.h4_2
import com.google.android.gms.internal.measurement.l4_2
import com.google.android.gms.internal.measurement.m4_2
import com.google.android.gms.internal.measurement.n0_2

import contextual.ContextBoundProvider

import inject.Provider

import java.io.Closeable

import kotlin.jvm.internal.p_2

import persistence.PersistentStore

import providers.CachingProvider
import providers.InstanceProvider

import runner.JobRunner

import shared.SharedBindings

import storage.EventStoreImpl

import tasks.TaskFactory

class AppComponent(context: Context?) : Closeable {

    @JvmField
    var config: Provider<*> = CachingProvider.of(CoreBindings.rootBinding)

    @JvmField
    var appContext: InstanceProvider

    @JvmField
    var sessionStore: Provider<*>

    @JvmField
    var eventStore: EventStoreImpl

    @JvmField
    var database: Provider<*>

    @JvmField
    var facade: Provider<*>

    init {
        // A null context fails fast with a message before any provider is built.
        if (context == null) {
            throw NullPointerException("instance cannot be null")
        }
        val contextProvider = InstanceProvider(context)
        appContext = contextProvider
        val primaryBinding = p_2.h
        val sharedBinding = SharedBindings.binding
        // The last argument differs between the two stores, 0 here and 1 for eventStore, and each
        // gets different bindings.
        val initialStore = EventStoreImpl(contextProvider, primaryBinding, sharedBinding, 0)
        sessionStore = CachingProvider.of(l4_2(contextProvider, 25, initialStore))

        eventStore = EventStoreImpl(appContext, n0_2.d, h4_2.e, 1)

        // Providers are wired in dependency order; each cached provider builds its value once.
        val contextBound = CachingProvider.of(ContextBoundProvider(appContext))
        val storeProvider =
            CachingProvider.of(
                CompositeFactory(primaryBinding, sharedBinding, m4_2.h, eventStore, contextBound, 2),
            )
        // This one storeProvider instance serves as database and as several inputs below, so all
        // of them share it.
        database = storeProvider

        val adapter = BindingAdapter(primaryBinding)
        val firstTask = TaskFactory(appContext, storeProvider, adapter, sharedBinding, 0)
        val composite = CompositeFactory(config, sessionStore, firstTask, storeProvider, storeProvider, 1)
        val runner =
            JobRunner(appContext, sessionStore, storeProvider, firstTask, config, storeProvider, storeProvider)
        val secondTask = TaskFactory(config, storeProvider, firstTask, storeProvider, 1)
        // facade is built last because its composite needs the runner and both tasks.
        facade = CachingProvider.of(CompositeFactory(primaryBinding, sharedBinding, composite, runner, secondTask, 0))
    }

    override fun close() {
        closeDatabase()
    }

    /**
     * Closes the store the database provider hands out; the cast throws ClassCastException if it
     * is not a PersistentStore.
     */
    fun closeDatabase() {
        (database.get() as PersistentStore).close()
    }
}
