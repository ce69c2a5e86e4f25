package net.quavato.aqnc.entity.event;

/**
 * Posted when the stored login ends (logout or a changed password).
 */
public class LogoutEvent {
}
