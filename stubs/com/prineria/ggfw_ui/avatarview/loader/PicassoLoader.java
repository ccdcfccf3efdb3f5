/*
 * Stand-in for the Picasso loader of the maker's ggfw_ui avatar view (not served by any registry):
 * loads the picture with Picasso and shows the placeholder while loading and when it fails.
 */
package com.prineria.ggfw_ui.avatarview.loader;

import android.text.TextUtils;

import com.prineria.ggfw_ui.avatarview.AvatarPlaceholder;
import com.prineria.ggfw_ui.avatarview.IImageLoader;
import com.prineria.ggfw_ui.avatarview.views.AvatarView;
import com.squareup.picasso.Picasso;

public class PicassoLoader implements IImageLoader {

    @Override
    public void loadImage(AvatarView avatarView, AvatarPlaceholder placeholder, String source) {
        avatarView.setImageDrawable(placeholder);
        if (TextUtils.isEmpty(source) || "-".equals(source)) return;
        Picasso.get().load(source).placeholder(placeholder).error(placeholder).into(avatarView);
    }
}
