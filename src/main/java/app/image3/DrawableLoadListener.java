package app.image3;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.engine.GlideException;

import kotlin.jvm.functions.Function1;

import imageloading.ResourceCallback;
import app.image.ImageResult;

public final class DrawableLoadListener implements ResourceCallback {
   public final Function1 callback;
   public final ImageUrlLoader target;

   public DrawableLoadListener(Function1 function1, ImageUrlLoader imageUrlLoader) {
      this.callback = function1;
      this.target = imageUrlLoader;
   }

   @Override
   public final void onResourceReady(Object o) {
      // The loaded resource must be a Drawable; anything else throws ClassCastException.
      Drawable drawable = (Drawable)o;
      ImageResult imageResult = new ImageResult(drawable, null, 2);
      this.callback.invoke(imageResult);
   }

   @Override
   public final void onLoadFailed(GlideException glideException) {
      // On failure the callback still fires, carrying the request's error drawable in place of a
      // loaded one.
      Drawable drawable = this.target.requestBuilder.errorDrawable;
      if (glideException != null) {
         glideException.getCause();
      }

      ImageResult imageResult = new ImageResult(drawable);
      this.callback.invoke(imageResult);
   }
}
