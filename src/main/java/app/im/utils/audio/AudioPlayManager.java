package app.im.utils.audio;

import android.content.Context;
import android.net.Uri;

import io.rong.imkit.manager.IAudioPlayListener;

/**
 * Plays one voice clip at a time, given by its URL, through the IM kit's audio player.
 */
public class AudioPlayManager {
    private static final AudioPlayManager INSTANCE = new AudioPlayManager();

    public static AudioPlayManager getInstance() {
        return INSTANCE;
    }

    public void play(Context context, String url, IAudioPlayListener listener) {
        io.rong.imkit.manager.AudioPlayManager.getInstance().startPlay(context, Uri.parse(url), listener);
    }

    public void stop() {
        io.rong.imkit.manager.AudioPlayManager.getInstance().stopPlay();
    }
}
