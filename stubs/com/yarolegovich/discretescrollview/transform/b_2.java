// Stand-in: DiscreteScrollView (not served) scale transformer under its obfuscated name; a_2 is its builder.
package com.yarolegovich.discretescrollview.transform;

import android.view.View;

public class b_2 implements DiscreteScrollItemTransformer {

    private float minScale = 0.8f;

    @Override
    public void transformItem(View item, float position) {
        float scale = 1f - (1f - minScale) * Math.abs(position);
        item.setScaleX(scale);
        item.setScaleY(scale);
    }

    public static class a_2 {
        private final b_2 transformer = new b_2();

        /** The scale of an item one width away from the centre. */
        public a_2 a(float minScale) {
            transformer.minScale = minScale;
            return this;
        }

        /** Builds the transformer. */
        public b_2 a() {
            return transformer;
        }
    }
}
