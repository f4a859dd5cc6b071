/*
 * Packs a kind code and up to three untyped objects into one Runnable. When it runs, it casts them
 * to the types that kind expects and performs one action: registering a capture callback with its
 * executor, loading emoji font metadata, starting a biometric prompt, saving an install referrer,
 * or delivering a Retrofit response or failure. Each kind reads target, argument and extra in its
 * own way. The objects given to the constructor must therefore match that kind's casts, or run
 * throws ClassCastException.
 */
package app.camera;

import android.content.BroadcastReceiver;
import android.content.Context;

import androidx.camera.core.impl.CameraCaptureCallback;
import app.prompt.PromptText;
import androidx.biometric.BiometricPrompt;
import app.database2.BiometricAuthenticator;
import logging.Logger;
import androidx.emoji2.text.DefaultEmojiCompatConfig;
import androidx.emoji2.text.EmojiCompat;
import androidx.emoji2.text.FontRequestEmojiCompatConfig;
import androidx.emoji2.text.MetadataRepo;
import storage.PreferenceStore;

import java.io.IOException;
import java.lang.reflect.Method;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.ThreadPoolExecutor;

import javax.crypto.Cipher;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class DispatchRunnable implements Runnable {
    /**
     * Selects the branch taken in run. Values 0 to 4 have their own cases, and every other value
     * takes the failure-delivery path.
     */
    public final int kind;
    public final Object target;
    public final Object argument;
    public final Object extra;

    public DispatchRunnable(Object target, Object argument, int i, Object extra) {
        this.kind = i;
        this.target = target;
        this.argument = argument;
        this.extra = extra;
    }

    /**
     * Saves the referrer extras string into shared preferences, logs it, and then finishes the
     * broadcast's pending result. Finish is called last, after the edit has been handed off.
     */
    private final void storeInstallReferrer() {
        Context context = (Context) this.target;
        String extras = (String) this.argument;
        BroadcastReceiver.PendingResult pendingResult = (BroadcastReceiver.PendingResult) this.extra;
        String tag = "InstallReferrerReceiver";
        Context applicationContext = context.getApplicationContext();
        PreferenceStore current = PreferenceStore.instance;
        PreferenceStore store;
        // lazily creates the shared preference store
        synchronized (PreferenceStore.class) {
            if (PreferenceStore.instance == null) {
                synchronized (PreferenceStore.class) {
                    if (PreferenceStore.instance == null) {
                        PreferenceStore.instance = new PreferenceStore(applicationContext);
                    }
                }
            }
            store = PreferenceStore.instance;
        }
        // apply writes to disk asynchronously, so the write may still be in progress when finish
        // is called below.
        store.preferences.edit().putString("referrer.extras", extras).apply();
        Logger.tag(tag).log("Stored Google Play referrer extras: %s", extras);
        pendingResult.finish();
    }

    public final void run() {
        switch (this.kind) {
            case 0:
                CameraController cameraController = (CameraController) this.target;
                Executor executor = (Executor) this.argument;
                CameraCaptureCallback captureCallback = (CameraCaptureCallback) this.extra;
                // The listener set and the executor map are updated together, so each registered
                // callback has an executor to run on. Registering the same callback again leaves
                // one set entry and replaces its executor in the map.
                ListenerRegistry listenerRegistry = cameraController.listenerRegistry;
                ((Set) listenerRegistry.listeners).add(captureCallback);
                ((Map) listenerRegistry.executors).put(captureCallback, executor);
                return;
            case 1:
                Context loader = (Context) this.target;
                EmojiCompat.MetadataRepoLoaderCallback callback = (EmojiCompat.MetadataRepoLoaderCallback) this.argument;
                ThreadPoolExecutor threadPoolExecutor = (ThreadPoolExecutor) this.extra;
                try {
                    // create returns null when no font provider is found. That case throws into
                    // the catch below, so the callback still receives onFailed and the executor is
                    // shut down.
                    FontRequestEmojiCompatConfig config = DefaultEmojiCompatConfig.create(loader);
                    if (config != null) {
                        // The executor is set before loading starts. The font loads through the
                        // config's own loader (protected in the library, so reached reflectively),
                        // whose result goes to the callback; the executor ends with the load either way.
                        config.setLoadingExecutor(threadPoolExecutor);
                        Method metadataRepoLoader = EmojiCompat.Config.class.getDeclaredMethod("getMetadataRepoLoader");
                        metadataRepoLoader.setAccessible(true);
                        ((EmojiCompat.MetadataRepoLoader) metadataRepoLoader.invoke(config)).load(new EmojiCompat.MetadataRepoLoaderCallback() {
                            @Override
                            public void onLoaded(MetadataRepo metadataRepo) {
                                callback.onLoaded(metadataRepo);
                                threadPoolExecutor.shutdown();
                            }

                            @Override
                            public void onFailed(Throwable throwable) {
                                callback.onFailed(throwable);
                                threadPoolExecutor.shutdown();
                            }
                        });
                        return;
                    }
                    throw new RuntimeException("EmojiCompat font provider not available on this device.");
                } catch (Throwable th) {
                    callback.onFailed(th);
                    threadPoolExecutor.shutdown();
                    return;
                }
            case 2:
                BiometricAuthenticator biometricAuthenticator = (BiometricAuthenticator) this.target;
                Cipher cipher = (Cipher) this.argument;
                PromptText promptText = (PromptText) this.extra;
                // The prompt is read from the authenticator's field, so that field must be set
                // before this runnable runs.
                BiometricPrompt prompt = (BiometricPrompt) biometricAuthenticator.quaternary;
                // With a cipher, the prompt is built with 15 and a crypto object is passed.
                // Without one, 255 is used and no crypto object is passed. The prompt refuses
                // crypto for weak biometrics, and for device credential before API 30.
                if (cipher != null) {
                    prompt.authenticate(BiometricAuthenticator.buildPromptInfo(promptText, 15), new BiometricPrompt.CryptoObject(cipher));
                } else {
                    prompt.authenticate(BiometricAuthenticator.buildPromptInfo(promptText, 255));
                }
                return;
            case 3:
                storeInstallReferrer();
                return;
            case 4:
                // Cancellation is checked at delivery time. A call that was canceled after its
                // response arrived goes to onFailure with an IOException instead of onResponse.
                Call call = (Call) this.target;
                Callback responseCallback = (Callback) this.argument;
                Response response = (Response) this.extra;
                if (call.isCanceled()) {
                    responseCallback.onFailure(call, new IOException("Canceled"));
                } else {
                    responseCallback.onResponse(call, response);
                }
                return;
            // Every kind other than 0 to 4 passes the stored throwable to onFailure unchanged.
            default:
                Call failedCall = (Call) this.target;
                Callback failureCallback = (Callback) this.argument;
                Throwable th2 = (Throwable) this.extra;
                failureCallback.onFailure(failedCall, th2);
                return;
        }
    }
}
