package permission.ui;

import update.UpdateHttpService;

/**
 * Compiles with an empty body, so UpdateHttpService leaves no method to implement here.
 */
public final class EmptyDownloadCallback implements UpdateHttpService {
}
