/*
 * Ties an effect handle to the state reads it observes: each time those reads change, it creates a
 * new handle through TaskLambda kind 0, which writes it into a ref. Only when shouldPin is set
 * does it release the old handle, acquire the new one and keep it. Detaching releases whatever
 * handle is held and clears the field.
 */
package app.compose

import app.effect.EffectHandle
import app.modifier.ModifierNode
import app.node.CompositionNode
import app.node.ObserverNode
import app.nodeutil.observeReads
import kotlin.jvm.internal.Ref

class EffectNode :
    ModifierNode(),
    CompositionNode,
    ObserverNode {
    @JvmField var handle: EffectHandle? = null
    @JvmField var shouldPin: Boolean = false

    override fun onObservedReadsChanged() {
        val ref = Ref.ObjectRef<Any?>()
        observeReads(this, TaskLambda(ref, 0, this))
        val newHandle = ref.element as EffectHandle?
        if (shouldPin) {
            handle?.release()
            newHandle?.acquire()
            handle = newHandle
        }
    }

    override fun onDetach() {
        handle?.release()
        handle = null
    }
}
