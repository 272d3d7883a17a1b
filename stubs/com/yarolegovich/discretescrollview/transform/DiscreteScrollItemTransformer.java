// Stand-in: DiscreteScrollView (not served) item transformer; position is -1..1 from the centre.
package com.yarolegovich.discretescrollview.transform;

import android.view.View;

public interface DiscreteScrollItemTransformer {
    void transformItem(View item, float position);
}
