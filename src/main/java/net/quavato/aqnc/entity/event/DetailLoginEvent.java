package net.quavato.aqnc.entity.event;

/**
 * Posted after a login, so an open article reloads what the user may now see.
 */
public class DetailLoginEvent {
}
