package app.camera;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.Signature;
import android.content.pm.SigningInfo;

import androidx.emoji2.text.EmojiCompat;
import androidx.emoji2.text.MetadataRepo;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

/** The emoji font loader that the library's EmojiCompat runs: what it loads reaches the library's callback. */
@RunWith(RobolectricTestRunner.class)
public class DispatchRunnableTest {

    @Test
    public void theEmojiFontLoaderTellsTheLibraryHowTheLoadEnded() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // A system emoji font provider, found the way DefaultEmojiCompatConfig looks for one.
        ProviderInfo provider = new ProviderInfo();
        provider.authority = "fonts.example";
        provider.packageName = "fonts.example";
        provider.name = "FontsProvider";
        provider.applicationInfo = new ApplicationInfo();
        provider.applicationInfo.flags = ApplicationInfo.FLAG_SYSTEM;
        ResolveInfo resolveInfo = new ResolveInfo();
        resolveInfo.providerInfo = provider;
        ShadowPackageManager packages = shadowOf(app.getPackageManager());
        packages.addResolveInfoForIntent(new Intent("androidx.content.action.LOAD_EMOJI_FONT"), resolveInfo);
        PackageInfo fonts = new PackageInfo();
        fonts.packageName = "fonts.example";
        fonts.signatures = new Signature[] {new Signature("00")};
        fonts.signingInfo = new SigningInfo();
        shadowOf(fonts.signingInfo).setSignatures(fonts.signatures);
        packages.installPackage(fonts);
        // The library's instance exists while its loader runs.
        EmojiCompat previous = EmojiCompat.isConfigured() ? EmojiCompat.get() : null;
        EmojiCompat.reset(new EmojiCompat.Config(callback -> { }) { });

        CountDownLatch ended = new CountDownLatch(1);
        new DispatchRunnable(app, new EmojiCompat.MetadataRepoLoaderCallback() {
            @Override
            public void onLoaded(MetadataRepo metadataRepo) {
                ended.countDown();
            }

            @Override
            public void onFailed(Throwable throwable) {
                ended.countDown();
            }
        }, 1, new ThreadPoolExecutor(0, 1, 15, TimeUnit.SECONDS, new LinkedBlockingQueue<>())).run();
        try {
            assertTrue(ended.await(5, TimeUnit.SECONDS));
        } finally {
            EmojiCompat.reset(previous);
        }
    }
}
