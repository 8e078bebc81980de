/*
 * Keeps a FIFO queue of gifts and a playing flag. play enqueues a gift and starts playback only
 * when idle. playNext takes the head, decodes its effect URL and starts the animation. The end of
 * an animation or a decode failure moves on to the next gift. An empty queue clears the flag and
 * hides the view. release empties the queue and stops playback.
 */
package app.im.utils.gift;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.blankj.utilcode.util.LogUtils;
import com.oblevel.app.ui.data.SysGiftData;
import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayDeque;
import java.util.Queue;

/**
 * Plays gifts' SVGA effects over the screen, one after another, each once; shown only while one
 * plays.
 */
public class SvgaGiftView extends FrameLayout implements SVGACallback {
    private final SVGAImageView imageView;
    private final SVGAParser parser;
    private final Queue<SysGiftData.ItemListBean> gifts = new ArrayDeque<>();
    private boolean playing;

    public SvgaGiftView(Context context) {
        super(context);
        imageView = new SVGAImageView(context);
        // A single loop makes onFinished fire after one run, which advances the queue.
        imageView.setLoops(1);
        imageView.setCallback(this);
        addView(imageView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        parser = new SVGAParser(context);
        setVisibility(View.GONE);
    }

    public void play(SysGiftData.ItemListBean gift) {
        // Gifts that arrive while another plays wait their turn; the flag keeps a second chain of
        // playNext calls from starting.
        gifts.add(gift);
        if (!playing) {
            playNext();
        }
    }

    private void playNext() {
        SysGiftData.ItemListBean gift = gifts.poll();
        if (gift == null) {
            playing = false;
            setVisibility(View.GONE);
            return;
        }
        playing = true;
        setVisibility(View.VISIBLE);
        try {
            parser.decodeFromURL(new URL(gift.getEffect_url()), new SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(SVGAVideoEntity videoItem) {
                    // Decoding finishes asynchronously. After release the flag is false, so a
                    // result that arrives late is dropped instead of shown.
                    if (!playing) {
                        return;
                    }
                    imageView.setVideoItem(videoItem);
                    imageView.startAnimation();
                }

                @Override
                public void onError() {
                    // A failed decode skips the gift rather than stalling the queue.
                    playNext();
                }
            });
        } catch (MalformedURLException e) {
            // A malformed effect URL is logged and skipped in the same way.
            LogUtils.e(e.getMessage());
            playNext();
        }
    }

    public void release() {
        gifts.clear();
        playing = false;
        imageView.stopAnimation();
        setVisibility(View.GONE);
    }

    @Override
    public void onFinished() {
        playNext();
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onRepeat() {
    }

    @Override
    public void onStep(int frame, double percentage) {
    }
}
