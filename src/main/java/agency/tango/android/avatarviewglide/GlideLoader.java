/*
 * Loads avatar images into an AvatarView through Glide, as an ImageLoaderBase subclass. Each
 * constructor only passes its argument, or nothing, on to the base class. Each call to loadImage
 * builds one Glide request that shows the given placeholder, cross-fades the image in and fits it
 * centred in the view.
 */
package agency.tango.android.avatarviewglide;

import agency.tango.android.avatarview.AvatarPlaceholder;
import agency.tango.android.avatarview.ImageLoaderBase;
import agency.tango.android.avatarview.views.AvatarView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;

/**
 * Image loader that uses Glide to load images.
 */
public class GlideLoader extends ImageLoaderBase {

    @SuppressWarnings("unused")
    public GlideLoader() {
        super();
    }

    @SuppressWarnings("unused")
    public GlideLoader(String baseUrl) {
        super(baseUrl);
    }

    @Override
    public void loadImage(@NonNull final AvatarView imageView, @NonNull final AvatarPlaceholder placeholder,
                          @NonNull final String source) {

        Glide.with(imageView.getContext())
                .load(source)
                .crossFade()
                .placeholder(placeholder)
                .fitCenter()
                .into(imageView);
    }
}
