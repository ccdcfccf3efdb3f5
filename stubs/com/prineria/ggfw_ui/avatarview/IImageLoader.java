/*
 * Stand-in for the image loader contract of the maker's ggfw_ui avatar view (not served by any
 * registry).
 */
package com.prineria.ggfw_ui.avatarview;

import com.prineria.ggfw_ui.avatarview.views.AvatarView;

public interface IImageLoader {
    void loadImage(AvatarView avatarView, AvatarPlaceholder placeholder, String source);
}
