/*
 * Brief message window: a padded label in the type's color, sized to its text and centered on
 * screen, then disposed by a one-shot Swing timer after ms milliseconds.
 */
package com.telvozo.pos.notify;

import javax.swing.BorderFactory;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JWindow;
import javax.swing.Timer;

public class NotifyWindow extends JWindow {

    public NotifyWindow(JFrame owner, NotifyType type, String message, int ms, NPosition position) {
        super(owner);
        JLabel label = new JLabel(message);
        label.setOpaque(true);
        label.setBackground(type.color);
        label.setBorder(BorderFactory.createEmptyBorder(30, 30, 30, 30));
        add(label);
        pack();
        // A null argument centers the window on the screen rather than on the owner.
        setLocationRelativeTo(null);
        setVisible(true);
        Timer timer = new Timer(ms, e -> dispose());
        timer.setRepeats(false);
        timer.start();
    }
}
