/*
 * get() casts the bound receiver to n3_2 and returns its value, throwing if the receiver is some
 * other type.
 */
package app.lazylist

import app.state.n3_2
import app.state.p0_2
import kotlin.jvm.internal.PropertyReference0Impl

class ValueGetter(receiver: p0_2) : PropertyReference0Impl(
    receiver,
    n3_2::class.java,
    "value",
    "getValue()Ljava/lang/Object;",
    0
) {
    override fun get(): Any? {
        return (this.receiver as n3_2).value
    }
}
