/*
 * Declares an IUpdateHttpService implementation that adds no members of its own.
 */
package permission.ui;

import com.xuexiang.xupdate.proxy.IUpdateHttpService;

public final class EmptyDownloadCallback implements IUpdateHttpService {
}
