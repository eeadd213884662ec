package source;

import android.view.View;
import android.widget.ImageView;

/**
 * Hands a map view the views it drives that live in its host's layout: the my-location button.
 */
public interface ViewSource<T extends View> {
    ImageView my_location_bg();
}
