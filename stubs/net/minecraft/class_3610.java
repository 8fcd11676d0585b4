// Game stand-in: FluidState (getType).
package net.minecraft;

/**
 * The tag check reads the member set kept on the stub's tag key, unlike the game, which checks the
 * fluid's registry tags.
 */
public record class_3610(class_3611 method_15772) {
    public boolean method_15767(class_6862<class_3611> tag) {
        return tag.members.contains(this.method_15772);
    }
}
