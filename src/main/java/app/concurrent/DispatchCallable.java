/*
 * Bundles many unrelated background jobs into one Callable: the int kind picks the job, and target
 * and payload carry that kind's inputs. call() is the single entry point. It sends kinds 0 and 4
 * to runAction, 3 and 5 to createTask, 9 to 11 to writeTransaction, and 7, 8 and any unlisted kind
 * to queryRows. It handles Android loader work, stream parsing and ML Kit detection itself. Each
 * helper switches on kind again, so a kind must reach the helper whose cases match it, and
 * finalize releases the query held in payload for kinds 8 and 12.
 */
package app.concurrent;

import android.database.Cursor;
import android.os.Binder;
import android.os.Process;
import android.util.Log;

import androidx.core.os.OperationCanceledException;
import androidx.room.b_2;

import com.google.android.gms.internal.mlkit_vision_common.zzji;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.crashlytics.internal.common.a_2;
import com.google.mlkit.vision.common.internal.MobileVisionBase;

import app.livedata.EntityListInserter;
import app.livedata.SupportQuery;
import app.livedata.v_2;

import h7.TaskChain;

import j7.SettingsRequest;

import b9.DetectionRequest;

import java.io.Closeable;
import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

import app.playcore.SqlStatement;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

import l7.FileDeleter;
import l7.FileUtils;

import o3.ReportTaskHolder;

import app.database2.BiometricAuthenticator;
import app.database2.GroupDao;
import app.database2.PoiDao;

import app.callbacks.DataCollectionHolder;

import v2.StreamParser;

import adapters.BindingAdapters;

import app.poi.CountryDigestEntity;
import app.poi.PoiItem;
import app.poi.PoiService;

import y.TextBindingAdapter;

import app.support.BelteTraSupport;

public final class DispatchCallable implements Callable {
    // Selects which task call() runs
    public final int kind;
    /**
     * Holds the kind-specific input, such as a Runnable, a Boolean, a query, a value to write or
     * an InputStream; it stays null when built by the loader constructor.
     */
    public Object payload;
    /**
     * Holds the kind-specific receiver, such as a DAO, a loader task, a report holder or a
     * detection request, or the String that kind 2 parses with.
     */
    public final Object target;

    /**
     * The argument order here is kind, target, payload, unlike the Closeable constructor, which
     * takes kind last.
     */
    public DispatchCallable(int kind, Object target, Object payload) {
        this.target = target;
        this.payload = payload;
        this.kind = kind;
    }

    /**
     * Kind 3 sends or deletes cached crash reports depending on the Boolean payload; any other
     * kind, which is 5 when reached from call(), resolves the TaskChain target with the
     * SettingsRequest payload.
     */
    public final Task createTask() {
        int currentKind = this.kind;
        Object currentTarget = this.target;
        switch (currentKind) {
            case 3:
                Task task;
                // True takes the send path: the data collection token source is completed first,
                // then a new ReportTaskHolder carrying this callable and the controller's executor
                // is chained to run after loadTask succeeds.
                if (((Boolean) this.payload).booleanValue()) {
                    // Level 3 is Log.DEBUG, so the message is written only when debug logging is
                    // enabled for this tag.
                    if (Log.isLoggable("FirebaseCrashlytics", 3)) {
                        Log.d("FirebaseCrashlytics", "Sending cached crash reports...", null);
                    }
                    boolean booleanValue = ((Boolean) this.payload).booleanValue();
                    ReportTaskHolder reportTaskHolder = (ReportTaskHolder) currentTarget;
                    DataCollectionHolder dataCollectionHolder = ((a_2) reportTaskHolder.controller).b;
                    if (!booleanValue) {
                        dataCollectionHolder.getClass();
                        throw new IllegalStateException("An invalid data collection token was used.");
                    }
                    ((TaskCompletionSource) dataCollectionHolder.tokenSource).trySetResult(null);
                    Executor executor = (Executor) ((a_2) reportTaskHolder.controller).d.a;
                    task = ((Task) reportTaskHolder.loadTask).onSuccessTask(executor, new ReportTaskHolder(this, executor, 21));
                } else {
                    if (Log.isLoggable("FirebaseCrashlytics", 2)) {
                        Log.v("FirebaseCrashlytics", "Deleting cached crash reports...", null);
                    }
                    ReportTaskHolder reportTaskHolder = (ReportTaskHolder) currentTarget;
                    for (File file : (List<File>) FileUtils.toList(((File) ((a_2) reportTaskHolder.controller).f.b).listFiles(a_2.p))) {
                        file.delete();
                    }
                    FileUtils fileUtils = ((a_2) reportTaskHolder.controller).k.b.b;
                    FileDeleter.deleteFiles(FileUtils.toList(((File) fileUtils.sessionsDir).listFiles()));
                    FileDeleter.deleteFiles(FileUtils.toList(((File) fileUtils.finalizedDir).listFiles()));
                    FileDeleter.deleteFiles(FileUtils.toList(((File) fileUtils.nativeDir).listFiles()));
                    ((a_2) reportTaskHolder.controller).o.trySetResult(null);
                    task = Tasks.forResult(null);
                }
                return task;
            default:
                return TaskChain.resolve((TaskChain) currentTarget, (SettingsRequest) this.payload);
        }
    }

    /**
     * Runs the SupportQuery payload against the target DAO's database and maps every row to an
     * entity: kind 7 gives CountryDigestEntity, 8 gives PoiItem and any other kind gives
     * PoiService. The cursor is closed on both success and failure, and each list is presized to
     * the row count.
     */
    public final ArrayList queryRows() {
        int currentKind = this.kind;
        Object query = this.payload;
        Object dao = this.target;
        switch (currentKind) {
            case 7:
                Cursor digestCursor = TextBindingAdapter.query((v_2) ((BiometricAuthenticator) dao).database, (SupportQuery) query);
                try {
                    // Column indexes are looked up by name once, before the loop, not once per
                    // row.
                    int countryIdIndex = BindingAdapters.columnIndex(digestCursor, "countryId");
                    int digestIndex = BindingAdapters.columnIndex(digestCursor, "digest");
                    ArrayList digests = new ArrayList(digestCursor.getCount());
                    while (digestCursor.moveToNext()) {
                        digests.add(new CountryDigestEntity(digestCursor.isNull(countryIdIndex) ? null : digestCursor.getString(countryIdIndex), digestCursor.isNull(digestIndex) ? null : digestCursor.getString(digestIndex)));
                    }
                    digestCursor.close();
                    ((SupportQuery) query).release();
                    return digests;
                } catch (Throwable error) {
                    digestCursor.close();
                    ((SupportQuery) query).release();
                    throw error;
                }
            case 8:
                Cursor poiCursor = TextBindingAdapter.query((v_2) ((PoiDao) dao).database, (SupportQuery) query);
                try {
                    int idIndex = BindingAdapters.columnIndex(poiCursor, "id");
                    int poiCountryIdIndex = BindingAdapters.columnIndex(poiCursor, "countryId");
                    int countryNameIndex = BindingAdapters.columnIndex(poiCursor, "countryName");
                    int statusIndex = BindingAdapters.columnIndex(poiCursor, "status");
                    int typeIndex = BindingAdapters.columnIndex(poiCursor, "type");
                    int lonIndex = BindingAdapters.columnIndex(poiCursor, "lon");
                    int latIndex = BindingAdapters.columnIndex(poiCursor, "lat");
                    int nameIndex = BindingAdapters.columnIndex(poiCursor, "name");
                    int addressIndex = BindingAdapters.columnIndex(poiCursor, "address");
                    int cityIndex = BindingAdapters.columnIndex(poiCursor, "city");
                    int servicesIndex = BindingAdapters.columnIndex(poiCursor, "services");
                    ArrayList pois = new ArrayList(poiCursor.getCount());
                    while (poiCursor.moveToNext()) {
                        String id = poiCursor.isNull(idIndex) ? null : poiCursor.getString(idIndex);
                        String countryId = poiCursor.isNull(poiCountryIdIndex) ? null : poiCursor.getString(poiCountryIdIndex);
                        String countryName = poiCursor.isNull(countryNameIndex) ? null : poiCursor.getString(countryNameIndex);
                        String status = poiCursor.isNull(statusIndex) ? null : poiCursor.getString(statusIndex);
                        // type, lon and lat are read as primitives with no null check, unlike the
                        // text columns, which become null when the column holds SQL NULL.
                        int type = poiCursor.getInt(typeIndex);
                        double lon = poiCursor.getDouble(lonIndex);
                        double lat = poiCursor.getDouble(latIndex);
                        String name = poiCursor.isNull(nameIndex) ? null : poiCursor.getString(nameIndex);
                        String address = poiCursor.isNull(addressIndex) ? null : poiCursor.getString(addressIndex);
                        String city = poiCursor.isNull(cityIndex) ? null : poiCursor.getString(cityIndex);
                        String services = poiCursor.isNull(servicesIndex) ? null : poiCursor.getString(servicesIndex);
                        ((BelteTraSupport) ((PoiDao) dao).support).getClass();
                        // services goes through StringsKt.x with the delimiter "|", and a NULL
                        // column becomes an empty list rather than null.
                        pois.add(new PoiItem(id, countryId, countryName, status, type, lon, lat, name, address, city, services == null ? CollectionsKt.emptyList() : StringsKt.x(services, new String[]{"|"})));
                    }
                    poiCursor.close();
                    return pois;
                } catch (Throwable error) {
                    poiCursor.close();
                    throw error;
                }
            default:
                Cursor serviceCursor = TextBindingAdapter.query((v_2) ((GroupDao) dao).database, (SupportQuery) query);
                try {
                    int serviceIdIndex = BindingAdapters.columnIndex(serviceCursor, "id");
                    int serviceNameIndex = BindingAdapters.columnIndex(serviceCursor, "name");
                    int groupIndex = BindingAdapters.columnIndex(serviceCursor, "group");
                    ArrayList serviceItems = new ArrayList(serviceCursor.getCount());
                    while (serviceCursor.moveToNext()) {
                        serviceItems.add(new PoiService(serviceCursor.isNull(serviceIdIndex) ? null : serviceCursor.getString(serviceIdIndex), serviceCursor.isNull(serviceNameIndex) ? null : serviceCursor.getString(serviceNameIndex), serviceCursor.isNull(groupIndex) ? null : serviceCursor.getString(groupIndex)));
                    }
                    serviceCursor.close();
                    return serviceItems;
                } catch (Throwable error) {
                    serviceCursor.close();
                    throw error;
                }
        }
    }

    /**
     * Performs one write for the target DAO between the database calls c, n and k. n is reached
     * only when the write returns normally, and k runs in finally whether or not the write threw.
     * Kind 9 inserts the payload list through PoiDao's inserter, 10 runs a one-parameter statement
     * on PoiDao, and any other kind, which is 11 from call(), inserts through GroupDao's inserter.
     */
    public final Unit writeTransaction() {
        int currentKind = this.kind;
        Object value = this.payload;
        Object dao = this.target;
        switch (currentKind) {
            case 9:
                v_2 database = (v_2) ((PoiDao) dao).database;
                database.c();
                try {
                    ((EntityListInserter) ((PoiDao) dao).inserter).insertAll((List) value);
                    database.n();
                    return Unit.INSTANCE;
                } finally {
                    database.k();
                }
            case 10:
                PoiDao poiDao = (PoiDao) dao;
                // The statement comes from statementPool.a and goes back through d in the finally
                // block, after k, so it is handed back even when the update throws.
                SqlStatement statement = ((b_2) poiDao.statementPool).a();
                String argument = (String) value;
                // Parameter 1 is bound as SQL NULL when the payload string is null, and as that
                // text otherwise.
                if (argument == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, argument);
                }
                v_2 poiDatabase = (v_2) poiDao.database;
                poiDatabase.c();
                try {
                    statement.executeUpdate();
                    poiDatabase.n();
                    return Unit.INSTANCE;
                } finally {
                    poiDatabase.k();
                    ((b_2) poiDao.statementPool).d(statement);
                }
            default:
                v_2 groupDatabase = (v_2) ((GroupDao) dao).database;
                groupDatabase.c();
                try {
                    ((EntityListInserter) ((GroupDao) dao).inserter).insertAll((List) value);
                    groupDatabase.n();
                    return Unit.INSTANCE;
                } finally {
                    groupDatabase.k();
                }
        }
    }

    /**
     * Returns null for the action kinds, Unit for the write kinds and a Task for kinds 3 and 5;
     * every other kind returns the parsed, queried or detected result.
     */
    @Override // java.util.concurrent.Callable
    public final Object call() throws Exception {
        MobileVisionBase mobileVisionBase;
        switch (this.kind) {
            case 0:
                runAction();
                return null;
            case 1:
                // Sets e, then loads at background priority. Any failure sets d before rethrowing,
                // and finally always passes the result, which is null after a failure, to the
                // loader task's a.
                androidx.loader.content.a_2 loaderTask = (androidx.loader.content.a_2) this.target;
                loaderTask.e.set(true);
                Object result = null;
                try {
                    // 10 is Process.THREAD_PRIORITY_BACKGROUND, which lowers this worker below
                    // foreground threads.
                    Process.setThreadPriority(10);
                    androidx.loader.content.a_2 loaderTask2 = (androidx.loader.content.a_2) this.target;
                    Void[] params = (Void[]) this.payload;
                    loaderTask2.getClass();
                    try {
                        result = loaderTask2.h.onLoadInBackground();
                    } catch (OperationCanceledException e) {
                        // A cancellation is swallowed, leaving result null, only when d was
                        // already set; otherwise it propagates as a failure.
                        if (!loaderTask2.d.get()) {
                            throw e;
                        }
                    }
                    // Flushes pending Binder commands from this thread before returning the
                    // result.
                    Binder.flushPendingCommands();
                    return result;
                } catch (Throwable error) {
                    ((androidx.loader.content.a_2) this.target).d.set(true);
                    throw error;
                } finally {
                    loaderTask.a(result);
                }
            case 2:
                // Kind 2 keeps the InputStream in payload and a String in target, which is the
                // layout the Closeable constructor sets up.
                return StreamParser.parse((InputStream) this.payload, (String) this.target);
            case 3:
                return createTask();
            case 4:
                runAction();
                return null;
            case 5:
                return createTask();
            case 6:
                mobileVisionBase = (MobileVisionBase) this.payload;
                DetectionRequest detectionRequest = (DetectionRequest) this.target;
                mobileVisionBase.getClass();
                // A trace span named for this run brackets the detector call and is closed on both
                // success and failure.
                zzji span = zzji.zze("detectorTaskWithResource#run");
                span.zzb();
                List results;
                try {
                    results = mobileVisionBase.b.m(detectionRequest);
                } catch (Throwable error) {
                    try {
                        span.close();
                    } catch (Throwable closeError) {
                        // A failure to close is ignored so the original error is rethrown
                    }
                    throw error;
                }
                span.close();
                return results;
            case 7:
                return queryRows();
            case 8:
                return queryRows();
            case 9:
                return writeTransaction();
            case 10:
                return writeTransaction();
            case 11:
                return writeTransaction();
            default:
                return queryRows();
        }
    }

    /**
     * Kind 0 runs the payload Runnable on the calling thread; any other kind, which is 4 from
     * call(), passes the target and the payload string to a_2.a.
     */
    public final void runAction() {
        switch (this.kind) {
            case 0:
                ((Runnable) this.payload).run();
                return;
            default:
                a_2.a((a_2) this.target, (String) this.payload);
                return;
        }
    }

    /**
     * Runs when the object is garbage collected; for kinds 8 and 12 the payload must be a
     * SupportQuery, which neither queryRows nor call releases for these kinds.
     */
    @Override // java.lang.Object
    public final void finalize() throws Throwable {
        switch (this.kind) {
            case 8:
                ((SupportQuery) this.payload).release();
                return;
            case 12:
                ((SupportQuery) this.payload).release();
                return;
            default:
                super.finalize();
                return;
        }
    }

    /**
     * The payload is the Closeable itself, so kind 2 reads it as its InputStream.
     */
    public DispatchCallable(Closeable closeable, Object target, int kind) {
        this.kind = kind;
        this.payload = closeable;
        this.target = target;
    }

    /**
     * Used for kind 1 only; the payload stays null, which the Void[] cast in call accepts.
     */
    public DispatchCallable(androidx.loader.content.a_2 loaderTask) {
        this.kind = 1;
        this.target = loaderTask;
    }
}
