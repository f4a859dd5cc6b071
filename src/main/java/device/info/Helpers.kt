package device.info

import androidx.fragment.app.Fragment
import app.callbacks.CallbackAdapter
import app.secret.SecretFactory
import app.secret.SecretString
import kotlin.jvm.internal.Intrinsics
import protector.core.SecretChars
import protector.core.SecretSource
import protector.core.TokenProvider
import x.b_2
import x.f0_2
import x.i0_2
import x.l0_2
import x.q_2
import x.x0_2

fun forwardEvent(target: l0_2, adapter: CallbackAdapter) {
    target.h().B(adapter)
}

/**
 * For example, prefix "id=" and value 42 give "id=42".
 */
fun concatLong(prefix: String, value: Long): String {
    return StringBuilder(prefix).append(value).toString()
}

fun readIntSetting(setting: x0_2): Int {
    // Reads the option, falling back to 0.
    return setting.M(x0_2.O, 0)
}

/** Adds [extra] to the string's hash code and multiplies the sum by [factor]. */
fun combineHash(value: String, extra: Int, factor: Int): Int {
    // Int arithmetic wraps on overflow. For example, "a".hashCode() is 97, so extra 3 and factor
    // 31 give (97 + 3) * 31 = 3100.
    return (value.hashCode() + extra) * factor
}

fun concatFragment(prefix: String, value: Fragment, suffix: String): String {
    // The fragment's toString() is added after prefix, then suffix is concatenated last.
    return StringBuilder(prefix).append(value).toString() + suffix
}

fun concatObject(prefix: String, value: Any?): String {
    return StringBuilder(prefix).append(value).toString()
}

fun concatThree(a: String, b: String, c: String): String {
    return StringBuilder(a).append(b).append(c).toString()
}

fun getSystemProperty(key: String, default: String, checkedValue: String?, checkedName: String): String {
    // A non-null default is returned when the key is absent. The null check on checkedValue runs
    // only after the property read, and it names checkedName when it throws.
    val property = System.getProperty(key, default)!!
    Intrinsics.checkNotNullParameter(checkedValue, checkedName)
    return property
}

fun appendIntChar(prefix: StringBuilder, intValue: Int, charValue: Char): String {
    // The builder is changed in place, so prefix keeps the appended text after this returns. The
    // same holds for the three helpers below.
    prefix.append(intValue)
    prefix.append(charValue)
    return prefix.toString()
}

fun appendIntString(prefix: StringBuilder, intValue: Int, strValue: String): String {
    prefix.append(intValue)
    prefix.append(strValue)
    return prefix.toString()
}

fun appendStringChar(prefix: StringBuilder, strValue: String, charValue: Char): String {
    prefix.append(strValue)
    prefix.append(charValue)
    return prefix.toString()
}

fun appendStrings(prefix: StringBuilder, str1: String, str2: String): String {
    prefix.append(str1)
    prefix.append(str2)
    return prefix.toString()
}

fun noOp() {}

/**
 * The new value is built before destroy() is called, because concat still reads token. Callers
 * should keep only the returned value.
 */
fun transferToken(source: SecretSource, token: SecretChars): SecretChars {
    val newToken = source.tryCreateSecret().concat(token)
    token.destroy()
    return newToken
}

/**
 * As above, token is destroyed only after concat has read it.
 */
fun renewToken(provider: TokenProvider, token: SecretString, flag: Boolean): SecretString {
    val created = provider.tryCreateToken()
    val newToken = created.concat(token, flag)
    token.destroy()
    return newToken
}

/**
 * The same order applies here: concat first, then destroy() on the passed token.
 */
fun renewTokenFromOwner(owner: SecretFactory, token: SecretString, flag: Boolean): SecretString {
    val created = owner.newSecretOrNull()
    val newToken = created.concat(token, flag)
    token.destroy()
    return newToken
}

/**
 * With both inputs null, i0_2.c is returned and no builder is made. Otherwise the entries from
 * take are added after those of reuse.
 */
fun mergeState(take: q_2?, reuse: q_2?): i0_2 {
    if (take == null && reuse == null) {
        return i0_2.c
    }

    // 1. Start with the 'reuse' map. If it's null, start empty.
    val builder = if (reuse != null) f0_2.c(reuse) else f0_2.b()

    // 2. Copy every entry of 'take' into the builder. If it's null, do nothing.
    take?.let { otherMap ->
        for (key in otherMap.k()) {
            // Cast each listed key to its option key type.
            @Suppress("UNCHECKED_CAST")
            val castedKey = key as b_2<Any>

            val priority = otherMap.x(castedKey)

            val value = otherMap.O(castedKey)

            builder.j(castedKey, priority, value)
        }
    }

    return i0_2.a(builder)
}

/**
 * This always throws a ClassCastException with no message. The Nothing type lets callers use it as
 * an expression.
 */
fun throwCastError(received: Any?): Nothing {
    throw ClassCastException()
}
