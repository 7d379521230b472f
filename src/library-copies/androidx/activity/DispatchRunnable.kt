/*
 * Runs one task chosen by r. Each task casts z to the type it expects, so a mismatched r and z
 * fails with a ClassCastException when the runnable runs. Cases 0 to 12 each have their own
 * branch, and any other r sets a ThreadLocal flag to true for the calling thread. Case 6 alone
 * calls a(), which reads invalidated table ids inside the transaction that case opens and returns
 * them so that case can notify observers.
 */
package androidx.activity

import android.database.sqlite.SQLiteException
import android.os.Bundle
import android.os.SystemClock
import android.text.TextUtils
import android.util.Log
import android.view.MotionEvent
import android.view.animation.AnimationUtils
import androidx.appcompat.widget.Toolbar
import androidx.compose.ui.platform.AndroidComposeView
import com.google.android.gms.internal.measurement.ia_2
import com.google.android.gms.internal.measurement.la_2
import analytics.x0_2
import java.util.concurrent.locks.Lock
import u6.n0_2
import x7.t6_2
import x7.w4_2
import x7.w6_2
import x7.x4_2

// Runnable whose task is selected by r and applied to the target z.
class DispatchRunnable(
    @JvmField val r: Int, @JvmField val z: Any
) : Runnable {
    override fun run() {
        when (r) {
            // Only these two exact messages are swallowed; any other message or exception type
            // propagates out of run.
            0 -> try {
                l_2.b(z as l_2)
            } catch (e: IllegalStateException) {
                if (!TextUtils.equals(e.message, "Can not perform this action after onSaveInstanceState")) {
                    throw e
                }
            } catch (e: NullPointerException) {
                if (!TextUtils.equals(
                        e.message,
                        "Attempt to invoke virtual method 'android.os.Handler android.app.FragmentHostCallback.getHandler()' on a null object reference"
                    )
                ) {
                    throw e
                }
            }
            
            1 -> {
                val aVar = z as f.a_2
                aVar.a(true)
                aVar.invalidateSelf()
            }

            2 -> {
                (z as x0_2).J=null
                (z as x0_2).drawableStateChanged()
            }

            3 -> {
                val k = (z as Toolbar)
                    .r?.Q
                if (k != null) k.f()
            }

            4 -> {
                val view = z as AndroidComposeView
                // Pending posts of this runnable are removed from the view before the event stored
                // in E0 is replayed through H with F0.
                view.removeCallbacks(this)
                val motionEvent = view.E0
                if (
                    motionEvent != null
                ) {
                    // Tool type 3 is MotionEvent.TOOL_TYPE_MOUSE. Hover enter (9) and hover move
                    // (7) are replayed as 7, and everything else as 2 (ACTION_MOVE). For a mouse,
                    // hover exit (10) and up (1) are skipped; for other tools, only up is skipped.
                    val isMouseEvent = motionEvent.getToolType(
                        0
                    ) == 3

                    val action = motionEvent.actionMasked

                    if (
                        isMouseEvent
                    ) {
                        if (action != 10 && action != 1) view.H(
                                motionEvent,
                                if (action == 7 || action == 9) 7 else 2,
                                view.F0,
                                false
                            )
                    }

                    else {
                        if (action != 1) view.H(
                            motionEvent,
                            if (action == 7 || action == 9) 7 else 2,
                            view.F0,
                            false
                        )
                    }
                }
            }

            5 -> {
                val e = z as r2.e_2
                if (e.M) {
                    // M gates the whole step. K marks a fresh start, which stamps e and f with the
                    // current time, sets g to -1 and h to 0.5f before anything reads r.
                    if (e.K) {
                        e.K = false
                        e.r.e = AnimationUtils.currentAnimationTimeMillis()
                        e.r.g = -1L
                        e.r.f = e.r.e
                        e.r.h = 0.5f
                    }
                    val r = e.r
                    // Clears M once g is positive and the current time is past g + i, or when
                    // e.f() returns false. For example, with g 1000 and i 500 it stops from time
                    // 1501 on.
                    if ((r.g > 0 && AnimationUtils.currentAnimationTimeMillis() > r.g + r.i) || !e.f()) {
                        e.M = false
                    }
                    else {
                        var aVar = e
                        // L requests a single cancel event (action 3) for A's onTouchEvent. The
                        // event is recycled right after it is sent, and L is cleared so the event
                        // goes out only once.
                        if (aVar.L) {
                            aVar.L = false
                            val now = SystemClock.uptimeMillis()
                            val event = MotionEvent.obtain(now, now, 3, 0.0f, 0.0f, 0)
                            aVar.A.onTouchEvent(event)
                            event.recycle()
                        }
                        if (r.f == 0L) {
                            throw RuntimeException(
                                "Cannot compute scroll delta before calling start()"
                            )
                        }
                        val e2 = AnimationUtils.currentAnimationTimeMillis()
                        val f2 = r.a(e2)
                        val j2 = e2 - r.f
                        r.f = e2
                        // Elapsed ms times d is scaled by -4f²+4f, a curve that peaks at 1 when f2
                        // is 0.5. For example, f2 0.5, 16 ms and d 2 give 32, while f2 0 or 1
                        // gives 0; toInt truncates any fraction.
                        val b2 = ((-4.0f * f2 * f2 + (4.0f * f2)) * j2 * r.d).toInt()
                        r2.f_2.b(e.O, b2)
                        n2.t_2.m(e.A, this)
                    }
                }
            }

            6 -> {
                // The lock is taken before the try, and the finally releases it on every path,
                // including the early return and the caught errors.
                val lock: Lock = (z as androidx.room.m_2).a.`getCloseLock$room_runtime_release`()
                lock.lock()
                
                val invalidatedTables = try {
                            // Skips when b() is false, when f was not true, or when a transaction
                            // is open. compareAndSet also resets f to false, so a repeat run skips
                            // until f is set again.
                            if (!(z as androidx.room.m_2).b() || !(z as androidx.room.m_2).f.compareAndSet(true, false) || (z as androidx.room.m_2).a.inTransaction()) return
                            val openDb = ((z as androidx.room.m_2).a.openHelper as r3.f_2).d()
                            openDb.x()
                            
                            // v() runs only after a() returns, while b() runs either way, so a
                            // failed read still reaches b().
                            try {
                                val collectInvalidatedTables = a()
                                openDb.v()
                                collectInvalidatedTables
                            } finally {
                                openDb.b()
                            }
                        } catch (e: IllegalStateException) {
                            Log.e("ROOM", "Cannot run invalidation tracker. Is the db closed?", e)
                            emptySet()
                        }
                        catch (e: SQLiteException) {
                            Log.e("ROOM", "Cannot run invalidation tracker. Is the db closed?", e)
                            emptySet()
                        } finally {
                            lock.unlock()
                        }

                if (
                    invalidatedTables.isNotEmpty()
                ) {
                    // Observers in j are called while holding j's monitor, and each receives the
                    // same set of ids.
                    synchronized((z as androidx.room.m_2).j) {
                        val iterator = (z as androidx.room.m_2).j.iterator()
                        while (iterator.hasNext()) {
                            ((iterator.next() as Map.Entry<*, *>).value as androidx.room.l_2).a(invalidatedTables)
                        }
                    }
                }
            }

            7 -> {
                (z as c5.u_2).c.a = 0
                (z as c5.u_2).c.g = null
                (z as c5.u_2).c.f.m(y7.k_2.A(24, 6, c5.w_2.i))
                (z as c5.u_2).a(c5.w_2.i)
            }

            8 -> {
                // Only Exception is caught and logged under the tag Executor; an Error from the
                // wrapped task still propagates.
                try {
                    (z as Runnable).run()
                } catch (e: Exception) {
                    i8.b_2.v("Executor", "Background execution failure.", e)
                }
            }
            
            9 -> {
                // Each entry in Q gets m(true). An entry with a non-null h also calls f(e) on it
                // and then clears h and g, so a later run skips that call.
                for (v0 in (z as n0_2).Q)
                    run {
                    v0.m(true)
                
                    val session: w5.n_2? = v0.h
                    if (session != null) {
                        session.f(v0.e)
                        v0.h = null
                        v0.g = null
                    }
                }
                
                // A is released through a() only when non-null, and B is cleared in every case.
                val holder = (z as n0_2).J
                
                    val resource = holder.A as x5.m_2?
                    if (resource != null) {
                        resource.a()
                        holder.A = null
                    }
                    holder.B = null
            }

            10 -> {
                val res = (z as w6_2)
                val wrapper = res.A
                val timestampMillis = res.r

                (wrapper.A as t6_2).p()

                (wrapper.A as t6_2).c().L.c(
                    "Application going to the background"
                )

                (wrapper.A as t6_2).n().Q.a(
                    true
                )

                val service = wrapper.A as t6_2

                service.p()

                service.C = true

                // When l().B() is false, the tracker's c is reset through a() before E.a receives
                // time z with both flags false.
                val t2 = (wrapper.A as t6_2).l().B()

                if (!t2) {
                    val tracker = (wrapper.A as t6_2).E
                    val time = res.z

                    (tracker.c as x7.m_2).a()
                    (wrapper.A as t6_2).E.a(time, false, false)
                }

                ia_2.z.get() as la_2

                // The result of l().x decides between logging timestamp r and passing it to s().z
                // with an empty Bundle and the strings auto and _ab.
                if ((wrapper.A as t6_2).l().x(null, x7.v_2.B0)){
                    (wrapper.A as t6_2).c().K.b(
                        timestampMillis,
                        "Application backgrounded at: timestamp_millis"
                    )
                }
                else {
                    val bundle = Bundle()

                    (wrapper.A as t6_2).s().z(
                        timestampMillis,
                        bundle,
                        "auto",
                        "_ab"
                    )

                }
            }
            
            11 -> {
                val x4 = z as x4_2

                x4_2.g(x4.J)

                // An ineligible app only gets i on G and a log line. An eligible one calls f on N
                // and then runs w4_2(N, 3) on a new thread, so run returns without waiting for it.
                if (!x4.J.C0()) {
                    x4_2.i(x4.G)
                    x4.G.H.c("registerTrigger called but app not eligible")
                } else {
                    x4_2.f(x4.N)

                    Thread(w4_2(x4.N, 3)).start()
                }
            }

            // Reading d and calling a() both happen under c's monitor, so a() never overlaps other
            // code synchronized on c; a null d does nothing.
            12 -> synchronized((z as y7.n_2).c) {
                val listener = (z as y7.n_2).d
                if (listener as y7.b_2? != null) {
                    listener.a()
                }
            }

                else -> ((z as v2.m_2).B as ThreadLocal<Any>).set(true)
            }
        }

    /**
     * Collects column 0 of every returned row into a set, so duplicate ids collapse, and use
     * closes the cursor even when an error occurs. A non-empty result requires h to be non-null;
     * otherwise checkNotNull throws IllegalStateException, which case 6 turns into an empty set.
     * An empty result never touches h.
     */
    fun a(): Set<Int> {
        val invalidatedTableIds = buildSet {
            val c = (z as androidx.room.m_2).a.query(
                q3.a_2("SELECT * FROM room_table_modification_log WHERE invalidated = 1;")
            )

            c.use { c ->
                while (c.moveToNext()) {
                    val tableId = c.getInt(0)
                    add(tableId)
                }
            }
        }
        if (!invalidatedTableIds.isEmpty()) {
            checkNotNull((z as androidx.room.m_2).h)
            val helper = requireNotNull((z as androidx.room.m_2).h)

            helper.k()
        }
        return invalidatedTableIds
    }

}
