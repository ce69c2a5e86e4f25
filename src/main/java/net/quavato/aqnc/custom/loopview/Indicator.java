/*
 * Callbacks a page indicator receives: onCreate with the item count, onScroll with a direction
 * constant and ratio, onSelect, onDestroy.
 */
package net.quavato.aqnc.custom.loopview;

/**
 * Indicator
 */
public interface Indicator {
    int DIRECTION_IDLE = 0;
    int DIRECTION_LEFT = 1;
    int DIRECTION_RIGHT = 2;

    void onAttach();

    void onDetach();

    void onCreate(int size);

    void onScroll(int currentIndex, int direction, float ratio);

    void onSelect(int curIndex);

    void onDestroy();
}
