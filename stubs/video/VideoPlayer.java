// Stand-in for the Pangle SDK's video player: the handler its surface and source messages go to,
// made on the calling thread's looper when there is one.
package video;

import android.os.Handler;
import android.os.Looper;

public class VideoPlayer {
    private Handler handler;

    public static void ensureHandler(VideoPlayer player) {
        if (player.handler == null && Looper.myLooper() != null) {
            player.handler = new Handler(Looper.myLooper());
        }
    }

    public static Handler getHandler(VideoPlayer player) {
        return player.handler;
    }
}
