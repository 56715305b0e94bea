package com.syvenix.ushop.Scrollable_lib;

/**
 * Which way a scroll view last moved: UP when its content moved up (scroll position grew), DOWN
 * when it moved back, STOP when it has not moved since the finger went down.
 */
public enum ScrollState {
    STOP, UP, DOWN
}
