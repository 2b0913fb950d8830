/*
 * Notification kinds, each carrying the background color that NotifyWindow paints behind its
 * message.
 */
package com.telvozo.pos.notify;

import java.awt.Color;

public enum NotifyType {
    WARNING_NOTIFICATION(Color.ORANGE);

    final Color color;

    NotifyType(Color color) {
        this.color = color;
    }
}
