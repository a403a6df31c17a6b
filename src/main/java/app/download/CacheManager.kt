/*
 * Holds nine untyped fields that three constructors fill in three different ways: a download cache
 * with startup cleanup, a set of providers wired from a parent component, or a visibility tracker
 * with two rules. Each method casts fields to the type it expects. fetch waits for the cleanup job
 * before it loads. reset clears the tracker state under the lock.
 */
package app.download

import ads_mobile_sdk.a3_2
import ads_mobile_sdk.av2
import ads_mobile_sdk.dw
import ads_mobile_sdk.j71
import ads_mobile_sdk.mi3
import ads_mobile_sdk.n90
import ads_mobile_sdk.nj0
import ads_mobile_sdk.np
import ads_mobile_sdk.o5_2
import ads_mobile_sdk.ob1
import ads_mobile_sdk.on2
import ads_mobile_sdk.sb0
import ads_mobile_sdk.uo2
import android.content.Context
import android.view.View
import app.ads.U5_2
import app.ads.a0_2
import app.ads.l0_2
import app.ads.w1_2
import core.AppDispatchers
import core.ViewListeners
import diagnostics.LogWriter
import events.VisibilityListener
import java.io.File
import java.lang.ref.WeakReference
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.Logger
import logging.TagLogger
import messages.LogMessage
import params.VisibilityParams
import predicates.FilePredicate
import rules.RatioRule
import rules.ThresholdRule
import tracking.TrackerCallback
import tracking.ViewMessage
import ua.D_2

class CacheManager : U5_2 {

    /**
     * Each field is typed Any, so its contents depend on which constructor ran, and every reader
     * casts it back.
     */
    @JvmField val cacheDir: Any?
    @JvmField val storeFactory: Any
    @JvmField val dispatchers: Any
    @JvmField val logger: Any?
    @JvmField val context: Any
    @JvmField val scope: Any
    @JvmField val store: Any
    @JvmField val lock: Any
    @JvmField val entries: Any
    /**
     * This is the only var field; the first constructor stores the cleanup Job here, and the third
     * leaves it null.
     */
    @JvmField var job: Any? = null

    constructor(context: Context, cacheDir: File?, dispatchers: AppDispatchers, logger: LogWriter?) {
        this.cacheDir = cacheDir
        storeFactory = StoreFactories.DEFAULT
        this.dispatchers = dispatchers
        this.logger = logger
        // Only the application context is kept, so a passed Activity is not held by this object.
        this.context = context.applicationContext
        scope = lazy { CoroutineScope(D_2.e() + dispatchers.background()) }
        // The store is created on first access, which happens in fetch, through storeFactory with
        // this object's context, directory and logger.
        store = lazy {
            (storeFactory as (Context, File?, Logger?) -> DownloadStore)
                .invoke(this.context as Context, this.cacheDir as File?, this.logger as Logger?)
        }
        lock = Any()
        entries = LinkedHashMap<Any, Any>()
        // Reading scope.value here forces the lazy scope, so the cleanup starts as soon as the
        // object is built.
        job = ((scope as Lazy<*>).value as CoroutineScope).launch(dispatchers.background()) {
            // The same removed counter is given to the filter and then to the log message, so the
            // log runs after every file has been checked.
            val removed = kotlin.jvm.internal.y_2(0)
            val filter = FilePredicate(removed, 2)
            if (cacheDir != null && com.bumptech.glide.d.m(cacheDir)) {
                // If listing or deleting throws, the loop stops but the log call below still runs.
                runCatching {
                    // listFiles can return null, in which case nothing is deleted.
                    cacheDir.listFiles()?.forEach { file ->
                        if (file != null && filter.invoke(file) as Boolean) {
                            com.bumptech.glide.d.j(file)
                        }
                    }
                }
            }
            (logger as Logger?)?.log("DownloadManager", LogMessage(removed, 1))
        }
    }

    /**
     * Reads the provider that the second constructor puts in lock.
     */
    override fun a(): j71 {
        return (lock as l0_2).get() as j71
    }

    override fun b(): on2 {
        return (job as l0_2).get() as uo2
    }

    /**
     * Returns the store's Result unchanged; the first call also builds the store.
     */
    suspend fun fetch(key: String, options: sa.a): Result<Any?> {
        return withContext((dispatchers as AppDispatchers).background()) {
            // Loading waits until the startup cache cleanup has finished.
            (job as Job).join()
            ((store as Lazy<*>).value as DownloadStore).load(key, options)
        }
    }

    fun reset() {
        synchronized(lock) {
            (logger as AtomicBoolean).set(false)
            // The view is held weakly and may already be gone; if so, the log and detach steps are
            // skipped.
            val j = job as WeakReference<View>?
            val view = j?.get()
            if (view != null) {
                (storeFactory as TagLogger).log(null, ViewMessage(view, 10))
                ViewListeners.detach(view, dispatchers as TrackerCallback)
            }
            // Runs after the listener is detached and before the two remaining flags are cleared,
            // all inside the lock.
            D_2.k((entries as CoroutineScope).coroutineContext)
            (context as AtomicBoolean).set(false)
            (scope as AtomicBoolean).set(false)
        }
    }

    /**
     * Providers are built in dependency order, since lock and job take earlier fields as
     * arguments.
     */
    constructor(
        parent: sb0,
        config: k1.p_2,
        options: av2,
        firstFlag: Boolean?,
        secondFlag: Boolean?,
        settings: j1.f
    ) {
        cacheDir = nj0(o5_2(parent.u, parent.h, parent.t, 7))
        storeFactory = ob1.a(settings)
        val shared = a0_2.a
        // The same a0_2.a instance fills all three slots.
        dispatchers = nj0(a3_2(shared, shared, shared))
        logger = nj0(ads_mobile_sdk.b_2(parent.v0, 29))
        context = ob1.a(options)
        scope = ob1.a(secondFlag)
        store = n90(ob1.a(config))
        val firstFlagFactory = ob1.a(firstFlag)
        lock = nj0(np(parent.g1, context as ob1, store as n90, logger as l0_2, firstFlagFactory, parent.h))
        entries = nj0(w1_2.v)
        val childProvider = nj0(dw(parent.u, entries as l0_2, 1))
        // job combines almost every earlier provider with parent members and childProvider.
        job = nj0(
            mi3(
                parent.f,
                parent.w,
                parent.Z2,
                parent.a3,
                parent.u,
                parent.c3,
                cacheDir as l0_2,
                parent.V1,
                storeFactory as ob1,
                dispatchers as l0_2,
                parent.t,
                parent.G,
                logger as l0_2,
                context as ob1,
                parent.d,
                scope as ob1,
                lock as l0_2,
                childProvider
            )
        )
    }

    /**
     * All three AtomicBoolean flags start false, and job stays null.
     */
    constructor(visibilityParams: VisibilityParams, listener: VisibilityListener?) {
        cacheDir = listener
        storeFactory = TagLogger("VisibilityTracker")
        lock = Any()
        dispatchers = TrackerCallback(this, 1)
        logger = AtomicBoolean(false)
        context = AtomicBoolean(false)
        scope = AtomicBoolean(false)
        // Main.immediate runs work right away when it is already on the main thread.
        entries = CoroutineScope(D_2.e() + Dispatchers.Main.immediate)
        val list = ArrayList<Any>()
        // store holds two rules: a RatioRule with all values 1.0f and a ThresholdRule of 1 and
        // 50.0f.
        list.add(RatioRule(true, 1.0f, 1.0f, 1.0f))
        list.add(ThresholdRule(1, 50.0f))
        store = list
    }
}
