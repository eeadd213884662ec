/*
 * Holds one FTPClient created at construction plus a working-directory string, and shuts the
 * connection down on request.
 */
package app.bellano;

import android.text.TextUtils;

import java.io.IOException;

import org.apache.commons.net.SocketClient;
import org.apache.commons.net.ftp.FTPClient;

//FTP客户端工具
public final class FtpClientUtil {

    //FTP客户端
    public FTPClient client;

    //工作目录
    public String workingDir;

    //类的单例类
    public static FtpClientUtil instance;

    //断开链接
    public final void disconnect() {
        SocketClient ftpClient = this.client;
        if (ftpClient != null) {
            //是否已连接
            boolean conected = false;
            // Only a connected client is shut down; an unconnected or null client leaves
            // everything, including workingDir, as it was.
            if (ftpClient.isConnected()) {
                //判断链接
                conected = this.client.isConnected();
            }

            if (conected) {
                // QUIT asks the server to end the session; an IOException here is logged and
                // printed, and the finally block still runs.
                try {
                    //断开链接
                    this.client.sendCommand("QUIT", null);
                } catch (IOException ex) {
                    Logger2.log("FTPClientUtil", "disconnect IOException --> " + ex.getMessage());

                    ex.printStackTrace();
                } finally {
                    //工作目录等于空
                    this.workingDir = null;
                    // Clears the working directory and closes the socket even when QUIT failed, so
                    // the next connection starts with no stale directory.
                    try {
                        this.client.disconnect();
                    } catch (IOException ex) {
                        Logger2.log("FTPClientUtil", "disconnect IOException --> " + ex.getMessage());
                    }
                }
            }

        }
    }

    //构造
    public FtpClientUtil() {
        this.client = new FTPClient();
    }

    //准备就绪
    public final boolean isReady() {
        String value = null;
        //判断空
        if (!TextUtils.isEmpty(value)) {
            throw null;
        } else {
            return false;
        }
    }
}
