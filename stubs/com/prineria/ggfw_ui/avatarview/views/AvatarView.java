/*
 * Stand-in for the avatar view of the maker's ggfw_ui avatar view (not served by any registry):
 * an image view that shows the picture, or the placeholder until there is one.
 */
package com.prineria.ggfw_ui.avatarview.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class AvatarView extends AppCompatImageView {

    public AvatarView(Context context) {
        super(context);
    }

    public AvatarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
