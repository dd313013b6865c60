// Stand-in for android-gif-drawable, whose native GIF decoder is built for Android's ABIs only and
// fails under Robolectric: a plain ImageView that shows the drawable it is given.
package pl.droidsonroids.gif;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class GifImageView extends ImageView {

    /**
     * Only the inflation constructor exists, unlike the library's class.
     */
    public GifImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
