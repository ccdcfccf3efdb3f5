/*
 * Stand-in for the loader base of the avatar-view library (not served by any registry): a loader
 * such as GlideLoader gets the picture's address and the placeholder made from the name.
 */
package agency.tango.android.avatarview;

import agency.tango.android.avatarview.views.AvatarView;

public abstract class ImageLoaderBase {

    private final String baseUrl;

    public ImageLoaderBase() {
        this("");
    }

    public ImageLoaderBase(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public void loadImage(AvatarView avatarView, String url, String name) {
        AvatarPlaceholder placeholder = new AvatarPlaceholder(name);
        avatarView.setImageDrawable(placeholder);
        loadImage(avatarView, placeholder, baseUrl + url);
    }

    public abstract void loadImage(AvatarView avatarView, AvatarPlaceholder placeholder, String source);
}
