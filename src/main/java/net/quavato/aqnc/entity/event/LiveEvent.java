package net.quavato.aqnc.entity.event;

/**
 * Posted by the user tab's live row; MainActivity switches to the live tab.
 */
public class LiveEvent {
}
