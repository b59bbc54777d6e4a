package interfac;

/**
 * A window that WindowDisposeAction can close.
 */
interface DisposableWindow {
    void dispose();
}
