package net.quavato.aqnc.entity.event;

/**
 * Posted when a channel is picked in MenuActivity; position is the channel's place in the list.
 */
public class DomainMessageEvent {

    private int position;

    public DomainMessageEvent(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}
