package interfac;

import java.io.IOException;

/**
 * Opens a web address, a mailto: address or a local file with the desktop's opener.
 */
final class BrowserLauncher {
    private BrowserLauncher() {
    }

    static void openURL(String url) throws IOException {
        String os = System.getProperty("os.name").toLowerCase();
        String[] command;
        if (os.startsWith("windows")) {
            command = new String[]{"rundll32", "url.dll,FileProtocolHandler", url};
        } else if (os.startsWith("mac")) {
            command = new String[]{"open", url};
        } else {
            command = new String[]{"xdg-open", url};
        }
        Runtime.getRuntime().exec(command);
    }
}
