/*
 * Declares remote operations, each keyed by a string name. They return screen managers, actions,
 * async group data or a page of results, or nothing for event and data updates. Most take a
 * parameter List, the group-data calls take a KeyValueList instead, and loadPagedList also takes a
 * page number and page size. Extending RemoteApi places all of them under that shared contract.
 */
package app.serial;

import app.remote.RemoteApi;

import hr.telleza.android.ae.core.architecture.KeyValueList;
import hr.telleza.services.ae.core.android.model.AEScreenManager;
import hr.telleza.services.ae.core.android.model.ActionAbstract;
import hr.telleza.services.ae.core.android.model.AsyncGroupData;
import hr.telleza.services.ae.core.android.model.LEPagination;

import java.util.List;

public interface AEServiceApi extends RemoteApi {
    ActionAbstract createAction(String key, List params);

    void dispatchEvent(String key, List params);

    ActionAbstract executeAction(String key, List params);

    AsyncGroupData fetchGroupData(String key, KeyValueList params);

    AEScreenManager openScreen(String key, List params);

    LEPagination loadPagedList(String key, int page, int pageSize, List params);

    AEScreenManager navigateScreen(String key, List params);

    AsyncGroupData loadGroupData(String key, KeyValueList params);

    void reportEvent(String key, List params);

    AsyncGroupData refreshGroupData(String key, KeyValueList params);

    AEScreenManager replaceScreen(String key, List params);

    ActionAbstract startAction(String key, List params);

    AEScreenManager showScreen(String key, List params);

    void updateData(String key, List params);

    ActionAbstract invokeAction(String key, List params);
}
