/*
 * Sets a list row's image when a message arrives whose what is 0 and whose obj is the image key.
 * The key is also the ImageView's tag, so findViewWithTag returns null once no row shows that key,
 * and then nothing is set; nothing is set after the activity is destroyed either.
 */
package mobi.evmeria.getbaby;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import com.baselib.utils.ImageUtils;

class MoreAppImageHandler extends Handler {
    final MoreAppActivity activity;

  MoreAppImageHandler(MoreAppActivity moreAppActivity) {
        super();
        activity = moreAppActivity;
  }

  @Override
  public void handleMessage(Message message) {
    if (message.what != 0) {
      return;
    }
    String imageKey = (String) message.obj;
    ImageView imageView = (ImageView) activity.listView.findViewWithTag(imageKey);
    if (imageView != null && !activity.destroyed) {
      Drawable drawable = ImageUtils.getInstance().getDrawable(activity, imageKey, activity.handler);
      // A null drawable leaves the current image in place.
      if (drawable != null) {
        imageView.setImageDrawable(drawable);
      }
    }
  }
}
