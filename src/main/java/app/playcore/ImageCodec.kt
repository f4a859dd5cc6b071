/*
 * Bundles many small strategies behind one open class: tab-indicator geometry, a cached database
 * wrapper, opening and closing file descriptors, extracting GIF bytes, writing a ByteBuffer to a
 * file and choosing a loader. The integer kind is set by the primary constructor or fixed by the
 * secondary ones, and only buildLoader reads it, to pick which loader to build. Most interface
 * members return fixed values, and the only instance state is kind. getTabIndicatorBounds feeds
 * animateIndicator, which interpolates between the bounds of two tabs.
 */
package app.playcore

import android.content.Context
import android.content.res.AssetFileDescriptor
import android.database.sqlite.SQLiteDatabase
import android.graphics.Path
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.ParcelFileDescriptor
import android.util.Log
import android.view.View
import anim.Keyframe
import app.action.AppUtils
import bitmap.ByteArrayResource
import bitmap.MediaSourceSetter
import bytes.ByteBufferUtil
import callbacks.IndexedCallback
import com.google.android.material.tabs.TabLayout
import diskcache.DiskCache
import engine.CacheWriter
import engine.EngineHolder
import engine.Resource
import gif.GifDrawable
import gifdecoder.GifDecoder
import keyframe.KeyframeSource
import load.CacheKey
import load.DataEncoder
import load.LoadOptions
import manager.LifecycleSource
import manager.RequestManagerFactory
import manager.RequestTreeNode
import modelloader.CallbackLoader
import modelloader.DataSource2
import modelloader.DataStore
import modelloader.DelegatingLoader
import modelloader.FileOpener
import modelloader.ImageUrl
import modelloader.StorageFactory
import modelloader.UrlStreamLoader
import pool.PoolCallback
import pool.PoolFactory
import recycle.HolderFactory
import ref.RefHolder
import stream.ArraySlice
import tabs.TabItemView
import transcode.ResourceTranscoder
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.nio.ByteBuffer

open class ImageCodec(var kind: Int) : KeyframeSource, PoolFactory, DiskCache, HolderFactory, DataSource2, DataEncoder,
	FileOpener, MediaSourceSetter, ResourceTranscoder, RequestManagerFactory, PoolCallback
{
	companion object
	{
		@JvmStatic
		fun getTabIndicatorBounds(tab: TabLayout, tabView: View?): RectF
		{
			// A null view yields RectF() with every edge at 0, so animateIndicator then moves
			// toward or away from the left edge.
			if (tabView == null)
			{
				// If tabView is null, return an empty RectF.
				return RectF()
			}

			// If the layout flag is set or tabView is not a tab item view:
			return if (tab.T || tabView !is TabItemView)
			{
				// Set tabIndicator's bounds based on the left and right of the tabView as a fallback.
				RectF(
					tabView.left.toFloat(),
					tabView.top.toFloat(),
					tabView.right.toFloat(),
					tabView.bottom.toFloat(),
				)
			}
			else
			{
				// Set tabIndicator's bounds based on the contentBounds of the tabView (from the
				// left of its label to the right of its label).
				val tabViewAsView: TabItemView = tabView
				val tabViewContentWidth = tabViewAsView.getContentWidth()
				val tabViewContentHeight = tabViewAsView.getContentHeight()
				// The indicator is at least 24dp wide, even under a short label.
				val minIndicatorWidth = AppUtils.dpToPx(24, tabViewAsView.context).toInt()
				val tabViewCalculatedWidth =
					if (tabViewContentWidth < minIndicatorWidth) minIndicatorWidth else tabViewContentWidth
				// Example: left 100, right 200, content width 30 and a 48px minimum give width 48
				// and centre 150, so the bounds are 126 to 174. Integer division drops half a
				// pixel for odd sums or widths.
				val tabViewCenterX = (tabViewAsView.getLeft() + tabViewAsView.getRight()) / 2
				val tabViewCenterY = (tabViewAsView.getTop() + tabViewAsView.getBottom()) / 2
				val leftLineBound = tabViewCenterX - tabViewCalculatedWidth / 2
				val tampLeftY = tabViewCenterY - tabViewContentHeight / 2
				val rightLineBound = tabViewCenterX + tabViewCalculatedWidth / 2
				val tampRightY = tabViewCenterY + tabViewContentHeight / 2

				RectF(leftLineBound.toFloat(), tampLeftY.toFloat(), rightLineBound.toFloat(), tampRightY.toFloat())
			}
		}

		// Reuses the cached wrapper while it still wraps the same database
		@JvmStatic
		fun wrapFrameworkDatabase(state: RefHolder, db: SQLiteDatabase): androidx.sqlite.db.framework.a_2
		{
			// If state holds a non-null value of another type, this cast throws
			// ClassCastException.
			var wrapper = state.value as androidx.sqlite.db.framework.a_2?
			if (wrapper == null || wrapper.a != db)
			{
				wrapper = androidx.sqlite.db.framework.a_2(db)
				state.value = wrapper
			}
			return wrapper
		}
	}

	// The secondary constructors only fix kind; their arguments are not read.
	constructor() : this(3)

    constructor(viewModel: ActionListSelectorDialogViewModel) : this(27)

	constructor(source: android.support.v4.media.b_2) : this(4)

	constructor(state: RemoteConfigState) : this(17)

	fun createLinePath(startX: Float, startY: Float, endX: Float, endY: Float): Path {
		val path = Path()
		path.moveTo(startX, startY)
		path.lineTo(endX, endY)
		return path
	}

    override fun createTarget(glide: com.bumptech.glide.b_2, model: LifecycleSource, options: RequestTreeNode, context: Context): com.bumptech.glide.g_2
    {
        return com.bumptech.glide.g_2(glide, model, options, context)
    }

    override fun getCacheFile(key: CacheKey): File?
    {
        return null
    }

    override fun getScale(): Float
    {
        return 1.0f
    }

    override fun openFileDescriptor(file: File): ParcelFileDescriptor
    {
        // Opens the file read-only; ParcelFileDescriptor.open throws FileNotFoundException when
        // the file cannot be opened.
        return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY)
    }

    override fun getResourceClass(): Class<*>
    {
        return ParcelFileDescriptor::class.java
    }

    override fun isReady(f: Float): Boolean {
        throw IllegalStateException("not implemented")
    }

    override fun getOptions(): Keyframe {
        throw IllegalStateException("not implemented")
    }

    override fun onResourceReady(key: CacheKey, resource: CacheWriter) { }

    override fun isEmpty(): Boolean
    {
        return true
    }

    override fun shouldRetry(attempt: Float): Boolean
    {
        return false
    }

    override fun createHolder(): EngineHolder
    {
        return EngineHolder()
    }

    // Reads the raw bytes held by the GIF decoder behind the drawable; input must hold a
    // GifDrawable whose decoder is a GifDecoder, or the casts throw.
    override fun decodeBuffer(input: Resource, options: LoadOptions): Resource
    {
        val buffer = ((input.get() as GifDrawable).state.frameLoader.decoder as GifDecoder).data

        // A read-only view has its own position and limit, so reading through it leaves the
        // decoder's buffer untouched.
        val source = buffer.asReadOnlyBuffer()
        var array: ByteArray

        val byteBufferInputStream: ArraySlice?
        if(source.isReadOnly || !source.hasArray())
        {
            byteBufferInputStream = null
        }
        else
        {
            array = source.array()
            byteBufferInputStream = ArraySlice(
                array,
                source.arrayOffset(),
                source.limit()
            )
        }

        // Use the backing array directly only when it covers the whole buffer, otherwise copy
        array = when
        {
            byteBufferInputStream == null || byteBufferInputStream.offset != 0 ||
                    byteBufferInputStream.limit != (byteBufferInputStream.array as ByteArray).size ->
            {
                // Copies limit() bytes starting at position 0, so bytes past the limit are left
                // out.
                val byteBuffer = source.asReadOnlyBuffer()
                val bytes = ByteArray(byteBuffer.limit())
                byteBuffer.position(0)
                byteBuffer.get(bytes)
                bytes
            }
            else -> source.array()
        }

        return ByteArrayResource(array)
    }

    override fun getWeight(): Float
    {
        return 0.0f
    }

    override fun writeBuffer(data: Any, file: File, options: LoadOptions): Boolean
    {
        // Only IOException is caught; data that is not a ByteBuffer makes this cast throw
        // ClassCastException.
        val buffer = data as ByteBuffer
        return try
        {
            ByteBufferUtil.toFile(buffer, file)
            true
        }
        catch (ex: IOException)
        {
            // Level 3 is Log.DEBUG, so the failure is logged only when debug logging is enabled
            // for this tag; false is returned either way.
            if(Log.isLoggable("ByteBufferEncoder", 3))
            {
                Log.d("ByteBufferEncoder", "Failed to write data", ex)
            }
            false
        }
    }

    override fun setDataSourceFromDescriptor(
        retriever: MediaMetadataRetriever,
        data: Any
    )
    {
        data as AssetFileDescriptor
        // Passing the offset and length limits reading to the asset's slice of the shared file
        // descriptor.
        retriever.setDataSource(data.fileDescriptor, data.startOffset, data.length)
    }

    override fun closeDescriptor(data: Any)
    {
        data as ParcelFileDescriptor
        // Closing releases the descriptor, so it must not be used after this call.
        data.close()
    }

    fun logError(t: Throwable)
    {
        // Level 6 is Log.ERROR.
        if(Log.isLoggable("GlideExecutor", 6))
        {
            Log.e("GlideExecutor", "Request threw uncaught throwable", t)
        }
    }

    open fun animateIndicator(layout: TabLayout, prevTabView: View?, selectedTabView: View?,
                                  animationFraction: Float, tabIndicator: Drawable) {
        val prevBounds = getTabIndicatorBounds(layout, prevTabView)
        val targetBounds = getTabIndicatorBounds(layout, selectedTabView)
        // Example: a previous left of 100, a target left of 300 and a fraction of 0.25 give
        // round(200 × 0.25) + 100 = 150; the right edges follow the same rule.
        val startLeftInt = prevBounds.left.toInt()
        val targetLeftInt = targetBounds.left.toInt()
        // Linear interpolation between the previous and the selected tab bounds
        val left: Int = Math.round((targetLeftInt - startLeftInt) * animationFraction) + startLeftInt
        val startRightInt = prevBounds.right.toInt()
        val right: Int = Math.round(animationFraction * (targetBounds.right.toInt() - startRightInt)) + startRightInt
        // Only left and right change; top and bottom come from the drawable's current bounds.
        tabIndicator.setBounds(
            left,
            tabIndicator.getBounds().top,
            right,
            tabIndicator.getBounds().bottom
        )
    }

    // Any kind other than 10, 14 or 15 falls to the else branch, including the 3, 4, 17 and 27 set
    // by the secondary constructors.
    override fun buildLoader(factory: StorageFactory): DataStore
    {
        return when(kind)
        {
            10 -> CallbackLoader(IndexedCallback(this, 16), 0)
            14 -> DelegatingLoader(factory.loaderFor(Uri::class.java, ParcelFileDescriptor::class.java), 0)
            15 -> UrlStreamLoader(factory.loaderFor(ImageUrl::class.java, InputStream::class.java))
            else -> DelegatingLoader(factory.loaderFor(ImageUrl::class.java, InputStream::class.java), 1)
        }
    }
}
