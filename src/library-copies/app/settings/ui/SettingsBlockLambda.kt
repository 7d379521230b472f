/*
 * Provides one shared two-argument function object per index, and the index alone picks what
 * invoke does. Index 0 packs a TextFieldValue's annotated string and selection into an array
 * through savers. Indices 1 to 10 hand a block, modifier, density, owner or layout direction to
 * the View that c1_2.i returns for a node. Index 12 forwards a cancellation cause for one message
 * type. Index 11 and every index from 13 up emit one settings-screen element through
 * composeContent. The instances hold no state beyond index, and invoke casts both arguments to the
 * types that each branch expects.
 */
package app.settings.ui

import android.view.View
import app.state.u1_2
import com.alvalio.data.LocaleKeys
import com.alvalio.data.asStringValue
import link.phonogram.app.R
import r.s0_2
import r.u0_2
import v8.c1_2
import w.a1_2
import java.util.concurrent.CancellationException

/**
 * Two-argument lambda that picks its behaviour by [index]: the text field saver,
 * view holder setters, a data store cancellation handler and the settings screen contents.
 */
class SettingsBlockLambda(val index: Int) : kotlin.jvm.internal.Lambda<Any?>(2), Function2<Any?, Any?, Any?> {

	/**
	 * One constant per index, so each index's behaviour has a single shared instance.
	 * TextFieldValue's companion passes SAVE_TEXT_FIELD_VALUE to j0.p_2.a together with k1.m_2.T.
	 */
	companion object {
		@JvmField val SAVE_TEXT_FIELD_VALUE = SettingsBlockLambda(0)
		@JvmField val SET_RESET_BLOCK = SettingsBlockLambda(1)
		@JvmField val SET_UPDATE_BLOCK = SettingsBlockLambda(2)
		@JvmField val SET_RELEASE_BLOCK = SettingsBlockLambda(3)
		@JvmField val SET_UPDATE_BLOCK_SECOND = SettingsBlockLambda(4)
		@JvmField val SET_RELEASE_BLOCK_SECOND = SettingsBlockLambda(5)
		@JvmField val SET_MODIFIER = SettingsBlockLambda(6)
		@JvmField val SET_DENSITY = SettingsBlockLambda(7)
		@JvmField val SET_LIFECYCLE_OWNER = SettingsBlockLambda(8)
		@JvmField val SET_SAVED_STATE_REGISTRY_OWNER = SettingsBlockLambda(9)
		@JvmField val SET_LAYOUT_DIRECTION = SettingsBlockLambda(10)
		@JvmField val EMPTY_CONTENT = SettingsBlockLambda(11)
		@JvmField val CANCEL_UPDATE_MESSAGE = SettingsBlockLambda(12)
		@JvmField val CLOSE_ICON = SettingsBlockLambda(13)
		@JvmField val SUBSCRIPTION_OFFER_TEXT = SettingsBlockLambda(14)
		@JvmField val CLOSE_ICON_SECOND = SettingsBlockLambda(15)
		@JvmField val CLOSE_ICON_THIRD = SettingsBlockLambda(16)
		@JvmField val SETTINGS_ICON = SettingsBlockLambda(17)
		@JvmField val SETTINGS_TITLE_TEXT = SettingsBlockLambda(18)
		@JvmField val SETTINGS_SUBSCRIPTION_TEXT = SettingsBlockLambda(19)
		@JvmField val SUBSCRIPTION_GRANTED_ROW = SettingsBlockLambda(20)
		@JvmField val SUBSCRIPTION_CARE_COLUMN = SettingsBlockLambda(21)
		@JvmField val SUPPORT_TEXT = SettingsBlockLambda(22)
		@JvmField val PRIVACY_POLICY_TEXT = SettingsBlockLambda(23)
		@JvmField val TERMS_OF_USE_TEXT = SettingsBlockLambda(24)
		@JvmField val REMOVE_TEXT = SettingsBlockLambda(25)
		@JvmField val CLOSE_ICON_FOURTH = SettingsBlockLambda(26)
		@JvmField val SUBSCRIPTION_OFFER_TEXT_SECOND = SettingsBlockLambda(27)
		@JvmField val CLOSE_ICON_FIFTH = SettingsBlockLambda(28)
		@JvmField val COPILOT_TITLE_TEXT = SettingsBlockLambda(29)
	}

	/**
	 * Maps the index to a setter on the View that c1_2.i returns for the node: 1 uses
	 * setResetBlock, 2 and 4 use setUpdateBlock, and 3 plus every other index, in practice 5, use
	 * setReleaseBlock.
	 */
	fun setBlock(node: androidx.compose.ui.node.a_2, block: (Any?) -> Unit) {
		when (index) {
			1 -> c1_2.i(node).setResetBlock(block)
			2 -> c1_2.i(node).setUpdateBlock(block)
			3 -> c1_2.i(node).setReleaseBlock(block)
			4 -> c1_2.i(node).setUpdateBlock(block)
			else -> c1_2.i(node).setReleaseBlock(block)
		}
	}

	/**
	 * Emits the element for index 11 or for indices 13 and above, with changed as the bit flags
	 * that invoke passes in. Each branch first runs the same early-exit test, and most branches
	 * then emit exactly one image or text call.
	 */
	fun composeContent(composer: b0.k_2, changed: Int) {
		// modifier is the base for indices 14, 20, 21, 27 and the final branch, and noChanges is
		// passed to i.e0_2.w in the row and column branches.
		val noChanges: Int = 0
		val modifier = m0.i_2.c
		when (index) {
			11 -> {
				// The early exit applies only when changed masked with 0xb is exactly 2 and G()
				// returns true, in which case c0() is called instead of emitting. For example,
				// changed = 2 gives 2 and 11 = 2, so the test runs; changed = 3 gives 3, so the
				// element is emitted. Index 11 emits nothing in either case.
				if ((changed and 0xb) == 2) {
					val impl = composer as b0.a0_2
					if (impl.G()) {
						impl.c0()
					}
				}
			}
			// Indices 13, 15, 16, 26 and 28 emit the same close drawable with identical arguments.
			13 -> {
				if ((changed and 0xb) == 2) {
					val impl = composer as b0.a0_2
					if (impl.G()) {
						impl.c0()
						return
					}
				}
				androidx.compose.foundation.a_2.b(i8.b_2.O(R.drawable.close, composer), null, null, null,
					null, 0.0f, null, composer, 56, 124)
			}
			// Indices 14 and 27 are identical: the subscription offer text at size 14, on modifier
			// passed through b_2.m with 16f, plus x1.l_2(3).
			14 -> {
				if ((changed and 0xb) == 2) {
					val impl = composer as b0.a0_2
					if (impl.G()) {
						impl.c0()
						return
					}
				}
				val text = asStringValue(LocaleKeys.SUBSCRIPTION_OFFER, composer, 6)
				val fontSize = i8.b_2.G(14)
				z.f0_2.b(text, androidx.compose.foundation.layout.b_2.m(modifier, 16f, 0.0f, 2), 0L, fontSize, null, null, null, 0L,
					null, x1.l_2(3), 0L, 0, false, 0, 0, null, null, composer, 3120, 0, 130548)
			}
			15 -> {
				if ((changed and 0xb) == 2) {
					val impl = composer as b0.a0_2
					if (impl.G()) {
						impl.c0()
						return
					}
				}
				androidx.compose.foundation.a_2.b(i8.b_2.O(R.drawable.close, composer), null, null, null,
					null, 0.0f, null, composer, 56, 124)
			}
			16 -> {
				if ((changed and 0xb) == 2) {
					val impl = composer as b0.a0_2
					if (impl.G()) {
						impl.c0()
						return
					}
				}
				androidx.compose.foundation.a_2.b(i8.b_2.O(R.drawable.close, composer), null, null, null,
					null, 0.0f, null, composer, 56, 124)
			}
			17 -> {
				if ((changed and 0xb) == 2) {
					val impl = composer as b0.a0_2
					if (impl.G()) {
						impl.c0()
						return
					}
				}
				androidx.compose.foundation.a_2.b(i8.b_2.O(R.drawable.main_settings, composer), null, null,
					null, null, 0.0f, null, composer, 56, 124)
			}
			// Indices 18 and 19 share one style and differ only in the LocaleKeys entry. Both pass
			// r1.c0_2.G, which the support, policy, terms and remove texts leave null.
			18 -> {
				if ((changed and 0xb) == 2) {
					val impl = composer as b0.a0_2
					if (impl.G()) {
						impl.c0()
						return
					}
				}
				val text = asStringValue(LocaleKeys.SETTINGS_TITLE, composer, 6)
				val fontSize = i8.b_2.G(17)
				z.f0_2.b(text, null, r0.r_2.b, fontSize, null, r1.c0_2.G, null, 0L, null, null, 0L, 0, false, 0, 0, null,
					null, composer, 200064, 0, 131026)
			}
			19 -> {
				if ((changed and 0xb) == 2) {
					val impl = composer as b0.a0_2
					if (impl.G()) {
						impl.c0()
						return
					}
				}
				val text = asStringValue(LocaleKeys.SETTINGS_SUBSCRIPTION, composer, 6)
				val fontSize = i8.b_2.G(17)
				z.f0_2.b(text, null, r0.r_2.b, fontSize, null, r1.c0_2.G, null, 0L, null, null, 0L, 0, false, 0, 0, null,
					null, composer, 200064, 0, 131026)
			}
			// After the early-exit test, the row steps run in a fixed order: h0 calls, measure
			// policy and hash read, type check, then n or x0, then the Z0 setters, then the
			// content, and x last.
			20 -> {
				if ((changed and 0xb) == 2) {
					val impl = composer as b0.a0_2
					if (impl.G()) {
						impl.c0()
						return
					}
				}
				// Row: text, spacer, status icon
				val impl = composer as b0.a0_2
				impl.h0(693286680)
				val measurePolicy = s0_2.a(r.h_2.a, i4.f_2.K, impl)
				impl.h0(-1323940314)
				val compositeKeyHash = impl.N
				val localMap: u1_2 = impl.o()
				val constructor = g1.g_2.b
				val skippableContent = androidx.compose.ui.layout.a_2.k(modifier)
				// Everything below assumes the composer's a_3 is a b0.d_2. Any other type makes
				// p_2.Z() run, and an IllegalStateException is thrown before anything is emitted.
				if (impl.a_3 !is b0.d_2) {
					kotlin.jvm.internal.p_2.Z()
					throw IllegalStateException()
				}
				impl.k0()
				// When M is true, n receives g1.g_2.b; otherwise x0() is called and nothing is
				// built from it.
				if (impl.M) {
					impl.n(constructor)
				} else {
					impl.x0()
				}
				a1_2.Z0(impl, measurePolicy, g1.g_2.e)
				a1_2.Z0(impl, localMap, g1.g_2.d)
				val setCompositeKeyHash = g1.g_2.f
				// The hash read from N earlier is written through i.e0_2.t only when M is true or
				// J() differs from it. With M false and J() equal to N, the call is skipped.
				if (impl.M || impl.J() != compositeKeyHash) {
					i.e0_2.t(compositeKeyHash, impl, compositeKeyHash, setCompositeKeyHash)
				}
				i.e0_2.w(impl, skippableContent, impl, noChanges, 2058660585)
				val rowScope = u0_2.a
				val text = asStringValue(LocaleKeys.SETTINGS_SUBSCRIPTION_GRANTED, impl, 6)
				val fontSize = i8.b_2.G(17)
				z.f0_2.b(text, null, r0.r_2.b, fontSize, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
					impl, 3456, 0, 131058)
				d5.a_2.b(rowScope, impl, 6)
				androidx.compose.foundation.a_2.b(i8.b_2.O(R.drawable.care_status_invited, impl),
					null, null, null, null, 0.0f, null, impl, 56, 124)
				// Runs after the text, the d5.a_2.b call and the image, so all three are emitted
				// between w and x.
				i.e0_2.x(impl, false, true, false, false)
			}
			// Follows the same steps as index 20, but with -483455358, r.t_2.a, r.h_2.c and
			// i4.f_2.N, and with a single text and no image.
			21 -> {
				if ((changed and 0xb) == 2) {
					val impl = composer as b0.a0_2
					if (impl.G()) {
						impl.c0()
						return
					}
				}
				// Column with a single text
				val impl = composer as b0.a0_2
				impl.h0(-483455358)
				val measurePolicy = r.t_2.a(r.h_2.c, i4.f_2.N, impl)
				impl.h0(-1323940314)
				val compositeKeyHash = impl.N
				val localMap: u1_2 = impl.o()
				val constructor = g1.g_2.b
				val skippableContent = androidx.compose.ui.layout.a_2.k(modifier)
				if (impl.a_3 !is b0.d_2) {
					kotlin.jvm.internal.p_2.Z()
					throw IllegalStateException()
				}
				impl.k0()
				if (impl.M) {
					impl.n(constructor)
				} else {
					impl.x0()
				}
				a1_2.Z0(impl, measurePolicy, g1.g_2.e)
				a1_2.Z0(impl, localMap, g1.g_2.d)
				val setCompositeKeyHash = g1.g_2.f
				if (impl.M || impl.J() != compositeKeyHash) {
					i.e0_2.t(compositeKeyHash, impl, compositeKeyHash, setCompositeKeyHash)
				}
				i.e0_2.w(impl, skippableContent, impl, noChanges, 2058660585)
				val text = asStringValue(LocaleKeys.SETTINGS_SUBSCRIPTION_CARE, impl, 6)
				val fontSize = i8.b_2.G(17)
				z.f0_2.b(text, null, r0.r_2.b, fontSize, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
					impl, 3456, 0, 131058)
				i.e0_2.x(impl, false, true, false, false)
			}
			// Indices 22 to 25 each emit one size-17 text with r0.r_2.b as the third argument,
			// except index 25.
			22 -> {
				if ((changed and 0xb) == 2) {
					val impl = composer as b0.a0_2
					if (impl.G()) {
						impl.c0()
						return
					}
				}
				val text = asStringValue(LocaleKeys.SETTINGS_SUPPORT, composer, 6)
				val fontSize = i8.b_2.G(17)
				z.f0_2.b(text, null, r0.r_2.b, fontSize, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
					composer, 3456, 0, 131058)
			}
			// Indices 23 and 24 pass a fixed English literal instead of a LocaleKeys lookup, with
			// flag value 3462 in place of 3456.
			23 -> {
				if ((changed and 0xb) == 2) {
					val impl = composer as b0.a0_2
					if (impl.G()) {
						impl.c0()
						return
					}
				}
				val fontSize = i8.b_2.G(17)
				z.f0_2.b("Privacy Policy", null, r0.r_2.b, fontSize, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
					null, null, composer, 3462, 0, 131058)
			}
			24 -> {
				if ((changed and 0xb) == 2) {
					val impl = composer as b0.a0_2
					if (impl.G()) {
						impl.c0()
						return
					}
				}
				val fontSize = i8.b_2.G(17)
				z.f0_2.b("Terms of Use", null, r0.r_2.b, fontSize, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
					null, null, composer, 3462, 0, 131058)
			}
			// Identical to index 22 apart from the text key and r0.r_2.e as the third argument.
			25 -> {
				if ((changed and 0xb) == 2) {
					val impl = composer as b0.a0_2
					if (impl.G()) {
						impl.c0()
						return
					}
				}
				val text = asStringValue(LocaleKeys.SETTINGS_REMOVE, composer, 6)
				val fontSize = i8.b_2.G(17)
				z.f0_2.b(text, null, r0.r_2.e, fontSize, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
					composer, 3456, 0, 131058)
			}
			26 -> {
				if ((changed and 0xb) == 2) {
					val impl = composer as b0.a0_2
					if (impl.G()) {
						impl.c0()
						return
					}
				}
				androidx.compose.foundation.a_2.b(i8.b_2.O(R.drawable.close, composer), null, null, null,
					null, 0.0f, null, composer, 56, 124)
			}
			27 -> {
				if ((changed and 0xb) == 2) {
					val impl = composer as b0.a0_2
					if (impl.G()) {
						impl.c0()
						return
					}
				}
				val text = asStringValue(LocaleKeys.SUBSCRIPTION_OFFER, composer, 6)
				val fontSize = i8.b_2.G(14)
				z.f0_2.b(text, androidx.compose.foundation.layout.b_2.m(modifier, 16f, 0.0f, 2), 0L, fontSize, null, null, null, 0L,
					null, x1.l_2(3), 0L, 0, false, 0, 0, null, null, composer, 3120, 0, 130548)
			}
			28 -> {
				if ((changed and 0xb) == 2) {
					val impl = composer as b0.a0_2
					if (impl.G()) {
						impl.c0()
						return
					}
				}
				androidx.compose.foundation.a_2.b(i8.b_2.O(R.drawable.close, composer), null, null, null,
					null, 0.0f, null, composer, 56, 124)
			}
			else -> {
				// Covers index 29 and any larger index, because invoke routes every unlisted index
				// here.
				if ((changed and 0xb) == 2) {
					val impl = composer as b0.a0_2
					if (impl.G()) {
						impl.c0()
						return
					}
				}
				val text = asStringValue(LocaleKeys.COPILOT_TITLE, composer, 6)
				// The first of the values passed to b_2.n is 26f, and the remaining ones are zero.
				val paddedModifier = androidx.compose.foundation.layout.b_2.n(modifier, 26f, 0.0f, 0.0f, 0.0f, 14)
				val fontSize = i8.b_2.G(26)
				val fontWeight = r1.c0_2.F
				// The colour comes from R.color.dialogTextColor through da.a_2.C rather than from
				// an r0.r_2 field, and it is combined with weight r1.c0_2.F at size 26.
				z.f0_2.b(text, paddedModifier, da.a_2.C(R.color.dialogTextColor, composer), fontSize, null, fontWeight, null, 0L,
					null, null, 0L, 0, false, 0, 0, null, null, composer, 199728, 0, 131024)
			}
		}
	}

	/**
	 * Each branch casts p1 and p2 to its own expected types, so arguments of another type throw
	 * ClassCastException. Every branch returns Unit, except index 0, which returns the result of
	 * a1_2.B.
	 */
	override fun invoke(p1: Any?, p2: Any?): Any? {
		when (index) {
			// Expects a j0.b_2 scope and a TextFieldValue, and saves the annotated string with
			// m1.s_2.a and the selection with m1.s_2.m.
			0 -> {
				val scope = p1 as j0.b_2
				val value = p2 as TextFieldValue
				val annotatedStringSaver = m1.s_2.a
				// The array order is fixed: the annotated string comes first and the selection,
				// wrapped in m1.y_2, comes second.
				val values = arrayOf<Any?>(
					m1.s_2.a(value.annotatedString, annotatedStringSaver, scope),
					m1.s_2.a(m1.y_2(value.selection), m1.s_2.m, scope),
				)
				return a1_2.B(values)
			}
			// Indices 1 to 5 all delegate to setBlock, which chooses the setter from the same
			// index.
			1 -> {
				@Suppress("UNCHECKED_CAST")
				setBlock(p1 as androidx.compose.ui.node.a_2, p2 as (Any?) -> Unit)
				return Unit
			}
			2 -> {
				@Suppress("UNCHECKED_CAST")
				setBlock(p1 as androidx.compose.ui.node.a_2, p2 as (Any?) -> Unit)
				return Unit
			}
			3 -> {
				@Suppress("UNCHECKED_CAST")
				setBlock(p1 as androidx.compose.ui.node.a_2, p2 as (Any?) -> Unit)
				return Unit
			}
			4 -> {
				@Suppress("UNCHECKED_CAST")
				setBlock(p1 as androidx.compose.ui.node.a_2, p2 as (Any?) -> Unit)
				return Unit
			}
			5 -> {
				@Suppress("UNCHECKED_CAST")
				setBlock(p1 as androidx.compose.ui.node.a_2, p2 as (Any?) -> Unit)
				return Unit
			}
			// Indices 6 to 9 pass the second argument straight to the matching setter on the View
			// returned by c1_2.i.
			6 -> {
				val node = p1 as androidx.compose.ui.node.a_2
				val modifier = p2 as m0.l_2
				c1_2.i(node).setModifier(modifier)
				return Unit
			}
			7 -> {
				val node = p1 as androidx.compose.ui.node.a_2
				val density = p2 as y1.b_2
				c1_2.i(node).setDensity(density)
				return Unit
			}
			8 -> {
				val node = p1 as androidx.compose.ui.node.a_2
				val lifecycleOwner = p2 as androidx.lifecycle.t_2
				c1_2.i(node).setLifecycleOwner(lifecycleOwner)
				return Unit
			}
			9 -> {
				val node = p1 as androidx.compose.ui.node.a_2
				val registryOwner = p2 as p3.f_2
				c1_2.i(node).setSavedStateRegistryOwner(registryOwner)
				return Unit
			}
			// Turns the enum's ordinal into Android's View layout-direction constant before
			// assigning it.
			10 -> {
				val node = p1 as androidx.compose.ui.node.a_2
				val direction = p2 as y1.j_2
				val view: View = c1_2.i(node)
				val ordinal = direction.ordinal
				val layoutDirection: Int
				// Ordinal 0 gives 0 (LAYOUT_DIRECTION_LTR) and ordinal 1 gives 1
				// (LAYOUT_DIRECTION_RTL). Any other ordinal sets layoutDirection to 1 first and
				// then throws t3.c_2(null), so the view is left unchanged.
				if (ordinal != 0) {
					layoutDirection = 1
					if (ordinal != 1) {
						throw t3.c_2(null)
					}
				} else {
					layoutDirection = 0
				}
				view.layoutDirection = layoutDirection
				return Unit
			}
			// p2 may be any Number, and toInt() turns it into the changed flags.
			11 -> {
				composeContent(p1 as b0.k_2, (p2 as Number).toInt())
				return Unit
			}
			// Acts only when the message is a v2.o_2, and ignores every other message type. A null
			// cause is replaced with a new CancellationException, so msg.b's b0 always receives a
			// Throwable.
			12 -> {
				val msg = p1 as v2.p_2
				val cause = p2 as Throwable?
				if (msg is v2.o_2) {
					val error = cause
						?: CancellationException("DataStore scope was cancelled before updateData could complete")
					(msg.b as za.r_2<*>).b0(error)
				}
				return Unit
			}
			// Indices 13 to 28 only forward to composeContent, which holds the per-index logic.
			13 -> {
				composeContent(p1 as b0.k_2, (p2 as Number).toInt())
				return Unit
			}
			14 -> {
				composeContent(p1 as b0.k_2, (p2 as Number).toInt())
				return Unit
			}
			15 -> {
				composeContent(p1 as b0.k_2, (p2 as Number).toInt())
				return Unit
			}
			16 -> {
				composeContent(p1 as b0.k_2, (p2 as Number).toInt())
				return Unit
			}
			17 -> {
				composeContent(p1 as b0.k_2, (p2 as Number).toInt())
				return Unit
			}
			18 -> {
				composeContent(p1 as b0.k_2, (p2 as Number).toInt())
				return Unit
			}
			19 -> {
				composeContent(p1 as b0.k_2, (p2 as Number).toInt())
				return Unit
			}
			20 -> {
				composeContent(p1 as b0.k_2, (p2 as Number).toInt())
				return Unit
			}
			21 -> {
				composeContent(p1 as b0.k_2, (p2 as Number).toInt())
				return Unit
			}
			22 -> {
				composeContent(p1 as b0.k_2, (p2 as Number).toInt())
				return Unit
			}
			23 -> {
				composeContent(p1 as b0.k_2, (p2 as Number).toInt())
				return Unit
			}
			24 -> {
				composeContent(p1 as b0.k_2, (p2 as Number).toInt())
				return Unit
			}
			25 -> {
				composeContent(p1 as b0.k_2, (p2 as Number).toInt())
				return Unit
			}
			26 -> {
				composeContent(p1 as b0.k_2, (p2 as Number).toInt())
				return Unit
			}
			27 -> {
				composeContent(p1 as b0.k_2, (p2 as Number).toInt())
				return Unit
			}
			28 -> {
				composeContent(p1 as b0.k_2, (p2 as Number).toInt())
				return Unit
			}
			else -> {
				// Any index not listed, including 29 and above, is treated as composable content.
				composeContent(p1 as b0.k_2, (p2 as Number).toInt())
				return Unit
			}
		}
	}
}
