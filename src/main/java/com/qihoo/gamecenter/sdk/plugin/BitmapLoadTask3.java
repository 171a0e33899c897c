package com.qihoo.gamecenter.sdk.plugin;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.view.animation.AlphaAnimation;

import com.garvotor.outsdk.cservice.ViewAttachmentLayout;

/**
 * Loads an attachment image (from its URL, through the remote picture cache) in the background and shows it in the layout's image view.
 */
public final class BitmapLoadTask3 extends AsyncTask {
    final ViewAttachmentLayout layout;
    
    public BitmapLoadTask3(ViewAttachmentLayout layout) {
        this.layout = layout;
    }
    
    @Override
    protected final Object doInBackground(Object[] objArray) {
        return RemoteBitmapLoader.loadRemoteBitmap(layout.getContext(), ((String[])objArray)[0]);
    }
    
    @Override
    protected final void onPostExecute(Object object) {
        Bitmap bitmap = (Bitmap)object;
        // This runs on the UI thread. It shows the bitmap, fades it in from alpha 0 to 1, and then
        // removes the progress bar.
        ViewAttachmentLayout.getImageView(layout).setImageBitmap(bitmap);
        ViewAttachmentLayout.getImageView(layout).startAnimation(new AlphaAnimation(0.0F, 1.0F));
        layout.removeView(ViewAttachmentLayout.getProgressBar(layout));
    }
}
