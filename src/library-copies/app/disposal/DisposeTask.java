/*
 * Puts ten teardown routines behind one dispose() method, so every caller holds the same handle
 * type. The integer fixed at construction selects the routine. It also fixes the concrete type the
 * target is cast to, so the kind and target must be paired correctly when the task is built. A
 * mismatched pair surfaces as a ClassCastException only when dispose() runs.
 */
package app.disposal;

import androidx.compose.ui.platform.h1_2;

import animation.AnimatedTransition;
import animation.TransitionStateHolder;

import app.state.DisposableHandle;
import app.state.Reusable;
import app.state.StateHolder;

import control.ScopedController;

import popup.PopupView;

import registry.RegistryEntry;
import registry.RegistryEntryImpl;

import subcompose.NodeState;
import subcompose.SubcomposeState;
import subcompose.SubcompositionsState;

import tracking.HandleOwner;
import tracking.PendingQueue;

import viewtree.ViewTreeOwners;

import java.util.Iterator;
import java.util.LinkedHashMap;

/**
 * Runs one of several disposal actions on its target, chosen by {@code kind}.
 */
public final class DisposeTask implements DisposableHandle {
    public final int kind;
    public final Object target;

    public DisposeTask(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void dispose() {
        int kind = this.kind;
        Object obj = this.target;
        switch (kind) {
            // Kind 0 calls cancel() on each entry the callback's inherited collection yields, in
            // iteration order.
            case 0:
                Iterator iterator = ((BackPressCallback) obj).b.iterator();
                while (iterator.hasNext()) {
                    ((androidx.activity.c_2) iterator.next()).cancel();
                }
                return;
            case 1:
                // Kind 1 snaps the transition to its end. The start time becomes Long.MIN_VALUE,
                // the current state takes the target value, play time drops to 0 and the running
                // flag turns false.
                AnimatedTransition transition = (AnimatedTransition) obj;
                transition.startTimeState.setLong(Long.MIN_VALUE);
                Object targetValue = transition.targetValue();
                TransitionStateHolder stateHolder = transition.stateHolder;
                stateHolder.currentState.setValue(targetValue);
                transition.playTimeState.setLong(0L);
                stateHolder.running.setValue(Boolean.FALSE);
                return;
            // Kind 2 only drops the owner's handle reference; nothing is closed or released
            // through it here.
            case 2:
                ((HandleOwner) obj).handle = null;
                return;
            case 3:
                PendingQueue queue = (PendingQueue) obj;
                // The count is read once before the loop, so exactly that many releaseOne() calls
                // run even if releasing changes what count() would later report; a count of 0
                // releases nothing.
                int count = queue.count();
                for (int i = 0; i < count; i++) {
                    queue.releaseOne();
                }
                return;
            case 4:
                ((ScopedController) obj).release();
                return;
            // Kind 6 and the composition entries in kind 7 share the Reusable dispose contract.
            case 5:
                ((RegistryEntryImpl) ((RegistryEntry) obj)).unregister();
                return;
            case 6:
                ((Reusable) obj).dispose();
                return;
            case 7:
                // Kind 7 disposes every per-node composition, skipping nodes whose composition is
                // null, with root.J set to true around the loop and root.L(). It then empties the
                // node map, slot ids, precompose map and both counters before validate() is
                // called.
                SubcompositionsState subcompositions = ((SubcomposeState) ((StateHolder) obj).getValue()).subcompositions();
                androidx.compose.ui.node.a_2 root = subcompositions.root;
                root.J = true;
                LinkedHashMap nodeStates = subcompositions.nodeStates;
                Iterator it = nodeStates.values().iterator();
                while (it.hasNext()) {
                    Reusable reusable = ((NodeState) it.next()).composition;
                    if (reusable != null) {
                        reusable.dispose();
                    }
                }
                root.L();
                root.J = false;
                nodeStates.clear();
                subcompositions.slotIds.clear();
                subcompositions.precomposedCount = 0;
                subcompositions.reusableCount = 0;
                subcompositions.precomposeMap.clear();
                subcompositions.validate();
                return;
            case 8:
                ((h1_2) obj).a.invoke();
                return;
            // Any kind not listed above, 9 included, is treated as a popup. Its composition is
            // disposed first, then its view-tree owner is cleared, and finally the view is removed
            // from the window manager synchronously.
            default:
                PopupView popup = (PopupView) obj;
                popup.disposeComposition();
                ViewTreeOwners.setOwner(popup, null);
                popup.windowManager.removeViewImmediate(popup);
                return;
        }
    }
}
