/*
 * Turns the outcome of a Glide drawable request into one ImageResult passed to a callback. Success
 * gives the loaded drawable with no error, and failure gives the loader's error placeholder with
 * the exception. Both paths return false, so Glide still applies the resource or error to its
 * target.
 */
package app.image3;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import kotlin.jvm.functions.Function1;

import app.image.ImageResult;

public final class DrawableLoadListener implements RequestListener<Drawable> {
   public final Function1 callback;
   public final ImageUrlLoader target;

   public DrawableLoadListener(Function1 function1, ImageUrlLoader imageUrlLoader) {
      this.callback = function1;
      this.target = imageUrlLoader;
   }

   /**
    * The callback runs inside Glide's listener step, before the target receives the drawable.
    */
   @Override
   public final boolean onResourceReady(Drawable drawable, Object model, Target<Drawable> t, DataSource dataSource, boolean isFirstResource) {
      ImageResult imageResult = new ImageResult(drawable, null);
      this.callback.invoke(imageResult);
      return false;
   }

   @Override
   public final boolean onLoadFailed(GlideException glideException, Object model, Target<Drawable> t, boolean isFirstResource) {
      // The placeholder can be null when the request builder has none set.
      Drawable drawable = this.target.getRequestBuilder().getErrorPlaceholder();
      if (glideException != null) {
         glideException.getCause();
      }

      ImageResult imageResult = new ImageResult(drawable, glideException);
      this.callback.invoke(imageResult);
      return false;
   }
}
