package hr.telleza.android.core.ui.settings

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Parcel
import app.action.AppUtils
import hr.telleza.services.ae.core.ui.android.model.ActionChangeImage
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

/** The image picker of ActionChangeImage answers with the picked image or why it was refused. */
@RunWith(RobolectricTestRunner::class)
class ImageSelectAndCropActivityTest {

    // The action as it arrives in a parcel: png and jpg allowed, at most 1 MB.
    private fun action(): ActionChangeImage {
        val parcel = Parcel.obtain()
        AppUtils.writeNullableString(null, parcel)
        AppUtils.writeNullableDataObject(parcel, null)
        AppUtils.writeNullableString(null, parcel)
        parcel.writeString("profile/photo")
        parcel.writeInt(1)
        parcel.writeInt(2)
        parcel.writeString("png")
        parcel.writeString("jpg")
        parcel.setDataPosition(0)
        return ActionChangeImage.CREATOR.createFromParcel(parcel).also { parcel.recycle() }
    }

    private fun pick(file: File): Pair<Int, String?> {
        val context = RuntimeEnvironment.getApplication()
        val activity = Robolectric.buildActivity(
            ImageSelectAndCropActivity::class.java,
            ImageSelectAndCropActivity.createIntent(context, action())
        ).setup().get()
        val shadow = shadowOf(activity)
        val picker = shadow.nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.action)
        shadow.receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
        return shadow.resultCode to shadow.resultIntent?.getStringExtra("selectedImageUri")
    }

    @Test
    fun answersWithThePickedImageOrTheReasonItIsRefused() {
        val dir = RuntimeEnvironment.getApplication().cacheDir
        val png = File(dir, "photo.png").apply { writeBytes(ByteArray(2048)) }
        assertEquals(Activity.RESULT_OK to Uri.fromFile(png).toString(), pick(png))

        val gif = File(dir, "photo.gif").apply { writeBytes(ByteArray(2048)) }
        assertEquals(3, pick(gif).first)

        val big = File(dir, "big.jpg").apply { writeBytes(ByteArray(1024 * 1024 + 1)) }
        assertEquals(2, pick(big).first)
    }
}
