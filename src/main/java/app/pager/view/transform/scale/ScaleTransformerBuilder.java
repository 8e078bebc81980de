package app.pager.view.transform.scale;

import com.zlylib.horizontalviewlib.HorizontalView;

/**
 * Builds a HorizontalView item transformer that shows the centre item at full size and shrinks
 * the others toward the set scale the farther they are from the centre.
 */
public class ScaleTransformerBuilder {

    private float scale = 0.8f;

    public ScaleTransformerBuilder setScale(float scale) {
        this.scale = scale;
        return this;
    }

    public HorizontalView.ItemTransformer build() {
        float minScale = scale;
        return (item, position) -> {
            float itemScale = minScale + (1f - minScale) * (1f - Math.abs(position));
            item.setScaleX(itemScale);
            item.setScaleY(itemScale);
        };
    }
}
