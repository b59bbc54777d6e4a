/*
 * Disposes the DisposableWindow given at construction each time an action event fires, ignoring
 * the event's details.
 */
package interfac;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class WindowDisposeAction
implements ActionListener
{
    private final DisposableWindow window;

    WindowDisposeAction(DisposableWindow window)
    {
        this.window=window;
    }

    public final void actionPerformed(ActionEvent event)
    {
        window.dispose();
    }
}
