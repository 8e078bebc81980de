/*
 * A frame layout that inflates one image child, takes that child's picture from the fhSrc
 * attribute, and starts a translate animation on it shortly after construction. The only
 * constructor takes an attribute set, so instances come from layout inflation or a caller that
 * supplies attributes.
 */
package com.oblevel.app.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.ycxfg.dasdfde.R;

public class AutoImageView extends FrameLayout {

    public ImageView imageView;
    public int imageResId;

    public AutoImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context,attrs);

    }

    public final void init(final Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(R.layout.layout_auto_imageview, this);
        imageView = findViewById(R.id.img_backgroud);
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.FHAutoImageView);
        try {
            imageResId = typedArray.getResourceId(R.styleable.FHAutoImageView_fhSrc, 0);
        } finally {
            typedArray.recycle();
        }
        // A missing fhSrc attribute reads as 0, which leaves whatever image the inflated layout
        // already sets.
        if (imageResId != 0){
            imageView.setImageResource(imageResId);
        }
        // The Handler uses the constructing thread's looper. The animation starts once, 200 ms
        // later, and nothing here cancels it if the view goes away first.
        new Handler().postDelayed(new Runnable(){
            @Override
            public void run() {
                //execute the task
                Animation translateAnimation = AnimationUtils.loadAnimation(context, R.anim.translate_anim);
                imageView.startAnimation(translateAnimation);
            }
        }, 200);

    }
}
