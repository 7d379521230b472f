/*
 * Small helpers: integer codes mapped to fixed names or values, simple arithmetic and hash mixes,
 * string concatenation, and thin wrappers that make slot-recorder, invoker and check calls in a
 * fixed order. The mapping functions take 1-based codes. The name lookups fall back to the text
 * "null" for unknown codes, while the value lookups throw NullPointerException. The recorder
 * helpers keep no state of their own; every effect goes through the recorder, invoker or checks
 * object passed in, in the order written.
 */
package analytics

import androidx.recyclerview.widget.RecyclerView

import checks.Checks

import com.google.android.gms.internal.play_billing.j_2

import composition.ChangeTracker
import composition.ScopeWrapper
import composition.SlotRecorder
import composition.SlotStorage
import composition.TargetNode
import composition.ValueMap

import io.ktor.client.HttpClient
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.statement.HttpStatement
import io.ktor.utils.io.core.prematureEndOfStream

import kotlin.jvm.internal.f0_2
import kotlin.jvm.internal.t_2

import lambdas.Invoker

import layout.Operation

import nodes.NodeOperations

import policy.Policy

import results.Wrapper

import support.DeferredValue
import support.ParcelReader

/**
 * Unknown codes, including 0 and negatives, give the four-character text "null", not a null
 * reference.
 */
public fun statusName(
    status: Int,
): String = when (status) {
    1 -> "OK"
    2 -> "TRANSIENT_ERROR"
    3 -> "FATAL_ERROR"
    4 -> "INVALID_PAYLOAD"
    else -> "null"
}

/**
 * Codes 1 to 10 each give one token name, for example 6 gives "STRING"; anything else gives the
 * text "null".
 */
public fun jsonTokenName(
    token: Int,
): String = when (token) {
    1 -> "BEGIN_ARRAY"
    2 -> "END_ARRAY"
    3 -> "BEGIN_OBJECT"
    4 -> "END_OBJECT"
    5 -> "NAME"
    6 -> "STRING"
    7 -> "NUMBER"
    8 -> "BOOLEAN"
    9 -> "NULL"
    10 -> "END_DOCUMENT"
    else -> "null"
}

public fun stateName(
    state: Int,
): String = when (state) {
    1 -> "IDLE"
    2 -> "QUEUING"
    3 -> "QUEUED"
    4 -> "RUNNING"
    else -> "null"
}

public fun eventTypeName(
    type: Int,
): String = when (type) {
    1 -> "EVENT"
    2 -> "FLUSH"
    else -> "null"
}

/**
 * Returns codes 1 to 4 unchanged, so it works as a range check: any other value throws
 * NullPointerException.
 */
public fun checkedOrdinal(
    status: Int,
): Int = when (status) {
    1 -> 1
    2 -> 2
    3 -> 3
    4 -> 4
    else -> throw NullPointerException()
}

/**
 * Shifts 1-based codes to 0-based longs: 3 gives 2L and 5 gives 4L; values outside 1 to 5 throw
 * NullPointerException.
 */
public fun toLongValue(
    value: Int,
): Long = when (value) {
    1 -> 0L
    2 -> 1L
    3 -> 2L
    4 -> 3L
    5 -> 4L
    else -> throw NullPointerException()
}

/**
 * The backslash escapes the dollar sign, so each result is literal text such as "$set" rather than
 * a string template; 7 gives "$unset", and unknown codes throw.
 */
public fun operationName(
    type: Int,
): String = when (type) {
    1 -> "\$set"
    2 -> "\$setOnce"
    3 -> "\$add"
    4 -> "\$append"
    5 -> "\$clearAll"
    6 -> "\$prepend"
    7 -> "\$unset"
    8 -> "\$preInsert"
    9 -> "\$postInsert"
    10 -> "\$remove"
    else -> throw NullPointerException()
}

/**
 * Codes 1 to 5 give fixed key strings, for example 4 gives "opt_out"; other codes throw
 * NullPointerException.
 */
public fun propertyKey(
    key: Int,
): String = when (key) {
    1 -> "last_event_id"
    2 -> "previous_session_id"
    3 -> "last_event_time"
    4 -> "opt_out"
    5 -> "events"
    else -> throw NullPointerException()
}

/**
 * Subtracts a, scales by b, then adds c: rect 5, a 1, b 2, c 3 gives (5 - 1) * 2 + 3 = 11.
 */
public fun scaleAndOffset(
    rect: Float,
    a: Float,
    b: Float,
    c: Float,
): Float = (rect - a) * b + c

/**
 * Float.hashCode is the value's bit pattern as an Int, so 1.0f contributes 1065353216 before
 * startY is added; the multiply wraps on overflow.
 */
public fun hashFloat(
    rect: Float,
    startY: Int,
    endY: Int,
): Int = (rect.hashCode() + startY) * endY

/**
 * Int.hashCode is the value itself: rect 2, startY 3, endY 4 gives (2 + 3) * 4 = 20.
 */
public fun hashInt(
    rect: Int,
    startY: Int,
    endY: Int,
): Int = (rect.hashCode() + startY) * endY

/**
 * Long.hashCode xors the high 32 bits into the low 32 bits, so a long from 0 to Int.MAX_VALUE
 * hashes to itself.
 */
public fun hashLong(
    rect: Long,
    startY: Int,
    endY: Int,
): Int = (rect.hashCode() + startY) * endY

/**
 * The caller's builder is mutated and keeps the appended text; the result is the builder's full
 * content, not just the new part.
 */
public inline fun RecyclerView.appendViewText(
    rect: StringBuilder,
): String {
    rect.append(this.w())
    return rect.toString()
}

public fun concatStringInt(
    string: String,
    int: Int,
): String = StringBuilder(string).append(int).toString()

public fun concatStringIntString(
    a: String,
    b: Int,
    c: String,
): String = StringBuilder(a).append(b).append(c).toString()

/**
 * Appends in argument order: ("a", 1, "b", 2, "c") gives "a1b2c".
 */
public fun concatMixed(
    a: String,
    b: Int,
    c: String,
    d: Int,
    e: String,
): String = StringBuilder(a).append(b).append(c).append(d).append(e).toString()

public fun concatThreeStrings(
    a: String,
    b: String,
    c: String,
): String = StringBuilder(a).append(b).append(c).toString()

/**
 * Mutates the receiver, so repeated calls keep extending the same builder; 1.5f and 'x' append
 * "1.5x".
 */
public inline fun StringBuilder.appendFloatAndChar(
    value: Float,
    char: Char,
): String {
    append(value)
    append(char)
    return toString()
}

public inline fun StringBuilder.appendIntAndString(
    value: Int,
    string: String,
): String {
    append(value)
    append(string)
    return toString()
}

public fun createReference(
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
    factory: f0_2,
): t_2 {
    val ref = t_2(owner, name, signature, flags)
    return ref
}

public fun wrapAfterEndCheck(
    value: Int,
    data: Any?,
): Wrapper {
    prematureEndOfStream(value)
    return Wrapper(data)
}

/**
 * Steps run in a fixed order: prepare the first recorder, apply the policy operation, apply the
 * values operation, then build; each apply pairs its own recorder with its data.
 */
public fun configureAndBuild(
    recorder: SlotRecorder,
    policyRecorder: SlotRecorder,
    policy: Policy,
    valuesRecorder: SlotRecorder,
    values: ValueMap,
): Operation {
    ParcelReader.prepare(recorder)
    ParcelReader.apply(policyRecorder, policy, NodeOperations.policyOperation())
    ParcelReader.apply(valuesRecorder, values, NodeOperations.valuesOperation())
    return NodeOperations.build()
}

/**
 * The same instance is recorded and returned, so the recorder and the caller hold one shared
 * DeferredValue.
 */
public fun createAndRegister(
    factory: () -> Any?,
    delegate: Int,
    recorder: SlotRecorder,
): DeferredValue {
    val v = DeferredValue(factory, delegate)
    recorder.record(v)
    return v
}

/**
 * k is recorded before value is stored at slot, both on the same recorder.
 */
public fun writeTwoValues(
    k: Int,
    recorder: SlotRecorder,
    slot: Int,
    value: Operation,
) {
    recorder.record(k)
    recorder.setAt(slot, value)
}

/**
 * The group is closed only after the invoker has run, so its writes fall inside the group; if
 * invoke throws, closeGroup is not reached.
 */
public fun invokeAndWrite(
    value: Int,
    invoker: Invoker,
    scope: ScopeWrapper,
    recorder: SlotRecorder,
    groupKey: Int,
) {
    invoker.invoke(scope, recorder, value)
    recorder.closeGroup(groupKey)
}

public fun checkNotNullAll(
    target: TargetNode,
    targetName: String,
    storage: SlotStorage,
    storageName: String,
    tracker: ChangeTracker,
    trackerName: String,
) {
    // Checked in parameter order, each paired with its own name.
    Checks.checkNotNull(target, targetName)
    Checks.checkNotNull(storage, storageName)
    Checks.checkNotNull(tracker, trackerName)
}

/**
 * Unlike invokeAndWrite, the invoker writes into target while recorder is only wrapped as the
 * scope; the group still closes on recorder, and value may be null.
 */
public fun invokeAndFlushState(
    recorder: SlotRecorder,
    invoker: Invoker,
    target: SlotRecorder,
    value: Int?,
    groupKey: Int,
) {
    invoker.invoke(ScopeWrapper(recorder), target, value)
    recorder.closeGroup(groupKey)
}

public fun SlotRecorder.writeFlags(
    first: Boolean,
    second: Boolean,
    third: Boolean,
    fourth: Boolean,
) {
    this.recordFlag(first)
    this.recordFlag(second)
    this.recordFlag(third)
    this.recordFlag(fourth)
}

/**
 * Always throws ClassCastException with no message; the Nothing return type lets callers use it as
 * an expression.
 */
public fun throwCastFailure(
    destination: j_2?,
): Nothing = throw ClassCastException()

public fun createKtorClientStatement(
    builder: HttpRequestBuilder,
    client: HttpClient,
) {
    HttpStatement(builder, client)
    Checks.fail()
    throw NullPointerException()
}
