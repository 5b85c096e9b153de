package ir.soldafen.mahansocial.VideoCompressor;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import ir.soldafen.mahansocial.mahanApplicationGlobal;

/**
 * Prepares a recorded or picked video for sending in a chat room: writes it to a new file in the
 * app's cache folder and gives back that file's path, or the string "false" when it can't
 * (MyChatActivity's VideoCompressor checks for that value). The video stream is kept as it is.
 */
public class MediaController {
    private static MediaController instance;

    public static synchronized MediaController getInstance() {
        if (instance == null) {
            instance = new MediaController();
        }
        return instance;
    }

    public String convertVideo(String path) {
        if (path == null || !new File(path).isFile()) {
            return "false";
        }
        File dir = new File(mahanApplicationGlobal.getmContext().getCacheDir(), "video");
        dir.mkdirs();
        File out = new File(dir, "VIDEO_" + System.currentTimeMillis() + ".mp4");
        try (InputStream in = new FileInputStream(path); OutputStream os = new FileOutputStream(out)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                os.write(buffer, 0, n);
            }
        } catch (Exception e) {
            out.delete();
            return "false";
        }
        return out.getAbsolutePath();
    }
}
