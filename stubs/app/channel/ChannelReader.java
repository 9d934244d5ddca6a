// Stand-in for the outside channel-reading library: reads the channel a channel packer wrote into
// the installed APK as its zip comment.
package app.channel;

import android.content.Context;

import java.util.zip.ZipFile;

public class ChannelReader {

    /** The zip comment of the installed APK, trimmed; "" when there is none or it can't be read. */
    public static String getChannel(Context context) {
        try (ZipFile apk = new ZipFile(context.getPackageCodePath())) {
            String comment = apk.getComment();
            return comment == null ? "" : comment.trim();
        } catch (Exception e) {
            return "";
        }
    }
}
