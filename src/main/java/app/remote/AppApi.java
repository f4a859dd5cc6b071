/*
 * Declares eight remote operations: loading chart, wallet tokenization, element validity,
 * point-of-interest and prelogin models, reporting an event and exposing a session token. It also
 * inherits the RemoteConfigState contract.
 */
package app.remote;

import hr.telleza.services.ae.core.ui.android.model.ChartData;
import hr.telleza.services.ae.core.ui.android.model.ElementValidityData;
import hr.telleza.services.ae.core.ui.android.model.POIData;
import hr.telleza.services.ae.core.ui.android.model.POIDetails;
import hr.telleza.services.ae.core.ui.android.model.PreloginData;
import hr.telleza.services.ae.core.ui.android.model.WalletPushTokenizationDataAbstract;

import id.RemoteConfigState;

import java.util.List;

public interface AppApi extends RemoteConfigState {
    /**
     * The options lists are raw types, so any element type compiles and callers must match what
     * the implementation expects.
     */
    ChartData loadChart(String id, List options);
    WalletPushTokenizationDataAbstract tokenizeWallet(String id, List options);
    ElementValidityData validateElement(String id, List options, String userId);
    POIData findPois(List options);
    POIDetails loadPoiDetails(String id);
    PreloginData loadPreloginData();
    void notifyEvent(String userId);
    String getSessionToken();
}
