package hr.telleza.services.ae.core.android

import id.AppContext
import hr.telleza.android.ae.core.architecture.KeyValueList
import hr.telleza.android.core.ui.CoreUiApplication
import hr.telleza.services.ae.core.android.model.KeyValuePair
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.GlobalScope

/**
 * Public action through [AECoreDeferreds], run in [GlobalScope].
 */
fun AppContext.getActionPublic(tag: String, list: List<KeyValuePair>?) = AECoreDeferreds.getActionPublic(
    provider = this,
    tag = tag,
    list = list,
    coroutineScope = GlobalScope,
)

/**
 * Protected action through [AECoreDeferreds], run in [GlobalScope].
 */
fun AppContext.getActionProtected(tag: String, list: List<KeyValuePair>?) = AECoreDeferreds.getActionProtected(
    provider = this,
    tag = tag,
    list = list,
    coroutineScope = GlobalScope,
)

/**
 * Signed action through [AECoreDeferreds], run in [GlobalScope].
 */
fun AppContext.getActionSigned(tag: String, list: List<KeyValuePair>?) = AECoreDeferreds.getActionSigned(
    provider = this,
    tag = tag,
    list = list,
    coroutineScope = GlobalScope,
)

/**
 * Page of list elements through [AECoreDeferreds], run in [GlobalScope].
 */
fun CoreUiApplication.getListElements(
    tag: String,
    startIndex: Int,
    pageSize: Int,
    list: KeyValueList?
) = AECoreDeferreds.getListElements(
    provider = this,
    startIndex = startIndex,
    pageSize = pageSize,
    tag = tag,
    list = list,
    coroutineScope = GlobalScope
)

/**
 * Public screen manager through [AECoreDeferreds], run in [GlobalScope].
 */
fun AppContext.getScreenManagerPublicDeferred(tag: String, list: KeyValueList?) = AECoreDeferreds.getScreenManagerPublic(
    provider = this,
    tag = tag,
    list = list,
    coroutineScope = GlobalScope,
)

/**
 * Protected screen manager through [AECoreDeferreds], run in [GlobalScope].
 */
fun AppContext.getScreenManagerProtectedDeferred(tag: String, list: KeyValueList?) = AECoreDeferreds.getScreenManagerProtected(
    provider = this,
    tag = tag,
    list = list,
    coroutineScope = GlobalScope,
)

/**
 * Signed screen manager through [AECoreDeferreds], run in [GlobalScope].
 */
fun AppContext.getScreenManagerSigned(tag: String, list: List<KeyValuePair>?) = AECoreDeferreds.getScreenManagerSigned(
    provider = this,
    tag = tag,
    list = list,
    coroutineScope = GlobalScope,
)

/**
 * Action through [AECoreDeferreds], run in the given [coroutineScope].
 */
@Deprecated("""
    Use getActionPublic(). Same method but with naming convention.
    Keep in mind that getAction will replace every getJob and getDeferred
    onwards after implementing getActionProtected and deprecating getDeferred and getJob for getActionPublic()
    getDeferredAction
""")
/**
 * Only this function takes the caller's scope. All the others here launch in GlobalScope, so their
 * work is not cancelled with any screen or component. The list is ArrayList<*>, so element types
 * are not checked when compiling.
 */
fun CoreUiApplication.getAction(tag: String, list: ArrayList<*>?, coroutineScope: CoroutineScope) = AECoreDeferreds.getAction(
    provider = this,
    tag = tag,
    list = list,
    coroutineScope = coroutineScope
)

/**
 * Action through [AECoreJobs], run in [GlobalScope].
 */
fun AppContext.getAction(tag: String, list: KeyValueList?) = AECoreJobs.getAction(
    provider = this,
    tag = tag,
    list = list,
    coroutineScope = GlobalScope,
)

/**
 * Protected action through [AECoreJobs], run in [GlobalScope].
 */
fun AppContext.getActionProtected(tag: String, list: KeyValueList?) = AECoreJobs.getActionProtected(
    provider = this,
    tag = tag,
    list = list,
    coroutineScope = GlobalScope,
)

/**
 * Public action through [AECoreJobs], run in [GlobalScope].
 */
fun AppContext.getActionPublic(tag: String, list: KeyValueList?) = AECoreJobs.getActionPublic(
    provider = this,
    tag = tag,
    list = list,
    coroutineScope = GlobalScope,
)

/**
 * Signed action through [AECoreJobs], run in [GlobalScope].
 */
fun AppContext.getActionSigned(tag: String, list: KeyValueList?) = AECoreJobs.getActionSigned(
    provider = this,
    tag = tag,
    list = list,
    coroutineScope = GlobalScope,
)

/**
 * Public screen manager through [AECoreJobs], run in [GlobalScope].
 */
fun AppContext.getScreenManagerPublic(tag: String, list: KeyValueList?) = AECoreJobs.getScreenManagerPublic(
    provider = this,
    tag = tag,
    list = list,
    coroutineScope = GlobalScope,
)

/**
 * Protected screen manager through [AECoreJobs], run in [GlobalScope].
 */
fun AppContext.getScreenManagerProtected(tag: String, list: KeyValueList?) = AECoreJobs.getScreenManagerProtected(
    provider = this,
    tag = tag,
    list = list,
    coroutineScope = GlobalScope,
)

/**
 * Signed screen manager through [AECoreJobs], run in [GlobalScope].
 */
fun AppContext.getScreenManagerSigned(tag: String, list: KeyValueList?) = AECoreJobs.getScreenManagerSigned(
    provider = this,
    tag = tag,
    list = list,
    coroutineScope = GlobalScope,
)


/**
 * The List<*> overload goes to AECoreDeferreds, but the KeyValueList overload below goes to
 * AECoreJobs. The static type of the list argument decides which one runs.
 */
@Deprecated("Use getScreenManagerPublic() instead. Same method but with naming convention.")
fun AppContext.getScreenManager(tag: String, list: List<*>?) = AECoreDeferreds.getScreenManager(
    provider = this,
    tag = tag,
    list = list,
    coroutineScope = GlobalScope,
)

/**
 * Screen manager through [AECoreJobs], run in [GlobalScope].
 */
fun AppContext.getScreenManager(tag: String, list: KeyValueList?) = AECoreJobs.getScreenManager(
    provider = this,
    tag = tag,
    list = list,
    coroutineScope = GlobalScope,
)

/**
 * This forwards to AECoreJobs.silentAction, not to silentActionProtected. Switching callers to the
 * named replacement changes the target being called, not only the name.
 */
@Deprecated("Use silentActionProtected() instead. Same method but with naming convention.")
fun AppContext.silentAction(tag: String, list: List<*>?) = AECoreJobs.silentAction(
    provider = this,
    tag = tag,
    list = list,
    coroutineScope = GlobalScope,
)

/**
 * This takes List<*>, so element types are not checked when compiling. It runs in GlobalScope, so
 * the work is not tied to a caller's lifecycle.
 */
fun AppContext.silentActionProtected(tag: String, list: List<*>?) = AECoreJobs.silentActionProtected(
    provider = this,
    tag = tag,
    list = list,
    coroutineScope = GlobalScope,
)

/**
 * This is the public counterpart of silentActionProtected, with the same untyped list and
 * GlobalScope. Only the AECoreJobs entry point differs.
 */
fun AppContext.silentActionPublic(tag: String, list: List<*>?) = AECoreJobs.silentActionPublic(
    provider = this,
    tag = tag,
    list = list,
    coroutineScope = GlobalScope,
)
