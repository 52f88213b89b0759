/*
 * An ImageView without the real class's three- and four-argument constructors.
 */
package pl.droidsonroids.gif;

// Stand-in for android-gif-drawable's GifImageView: the served library decodes only through Android
// native libraries this host lacks, so this plain ImageView shows its image still.

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class GifImageView extends ImageView {

    public GifImageView(Context context) {
        super(context);
    }

    public GifImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
