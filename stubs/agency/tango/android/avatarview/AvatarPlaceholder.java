/*
 * Stand-in for the placeholder of the avatar-view library (not served by any registry); it hands
 * on to the ggfw_ui placeholder, the one implementation.
 */
package agency.tango.android.avatarview;

public class AvatarPlaceholder extends com.prineria.ggfw_ui.avatarview.AvatarPlaceholder {

    public AvatarPlaceholder(String name) {
        super(name);
    }
}
