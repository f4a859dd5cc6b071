@file:JvmName("Helpers")

package device.info

import androidx.camera.core.impl.Config
import androidx.camera.core.impl.ImageOutputConfig
import androidx.camera.core.impl.MutableOptionsBundle
import androidx.camera.core.impl.OptionsBundle
import androidx.fragment.app.Fragment
import app.secret.SecretFactory
import app.secret.SecretString
import kotlin.jvm.internal.Intrinsics
import protector.core.SecretChars
import protector.core.SecretSource
import protector.core.TokenProvider
/**
 * For example, prefix "id=" and value 42 give "id=42".
 */
fun concatLong(prefix: String, value: Long): String {
    return StringBuilder(prefix).append(value).toString()
}

fun readIntSetting(setting: ImageOutputConfig): Int {
    // Reads the option, falling back to 0.
    return setting.retrieveOption(ImageOutputConfig.OPTION_TARGET_ROTATION, 0)!!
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

fun appendAndBuild(prefix: StringBuilder, intValue: Int, charValue: Char): String {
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

fun appendAndClose(prefix: StringBuilder, strValue: String, charValue: Char): String {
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
 * With both inputs null, the empty bundle is returned and no builder is made. Otherwise the entries
 * from take are added after those of reuse.
 */
fun mergeState(take: Config?, reuse: Config?): OptionsBundle {
    if (take == null && reuse == null) {
        return OptionsBundle.emptyBundle()
    }

    // 1. Start with the 'reuse' map. If it's null, start empty.
    val builder = if (reuse != null) MutableOptionsBundle.from(reuse) else MutableOptionsBundle.create()

    // 2. Copy every entry of 'take' into the builder. If it's null, do nothing.
    take?.let { otherMap ->
        for (key in otherMap.listOptions()) {
            // Cast each listed key to its option key type.
            @Suppress("UNCHECKED_CAST")
            val castedKey = key as Config.Option<Any>

            val priority = otherMap.getOptionPriority(castedKey)

            val value = otherMap.retrieveOption(castedKey)

            builder.insertOption(castedKey, priority, value)
        }
    }

    return OptionsBundle.from(builder)
}

/**
 * This always throws a ClassCastException with no message. The Nothing type lets callers use it as
 * an expression.
 */
fun throwCastError(received: Any?): Nothing {
    throw ClassCastException()
}
