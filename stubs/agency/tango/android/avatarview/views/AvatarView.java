/*
 * Stand-in for the view of the avatar-view library (not served by any registry); it hands on to
 * the ggfw_ui avatar view, the one implementation.
 */
package agency.tango.android.avatarview.views;

import android.content.Context;
import android.util.AttributeSet;

public class AvatarView extends com.prineria.ggfw_ui.avatarview.views.AvatarView {

    public AvatarView(Context context) {
        super(context);
    }

    public AvatarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
