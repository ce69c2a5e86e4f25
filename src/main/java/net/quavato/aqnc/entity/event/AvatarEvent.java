package net.quavato.aqnc.entity.event;

/**
 * Posted after a login (the user tab reloads the user) or, with takePhoto set, once the camera
 * permission is granted (the user tab starts the camera).
 */
public class AvatarEvent {

    private boolean takePhoto;

    public boolean isTakePhoto() {
        return takePhoto;
    }

    public void setTakePhoto(boolean takePhoto) {
        this.takePhoto = takePhoto;
    }
}
