// Stand-in for the app's mapper that the data-binding compiler generates: the build's one data-binding layout (the game detail's big-event row) and the architecture module's mapper.
package androidx.databinding;

import android.view.View;

import com.ld.gamemodel.R;
import com.ld.gamemodel.databinding.ItemGameBigEventBindingImpl;

public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.ld.architecture.DataBinderMapperImpl());
        addMapper(new GameModelMapper());
    }

    /** The gamemodel layouts whose root carries the tag "layout/<name>_0". */
    static final class GameModelMapper extends DataBinderMapper {
        @Override
        public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
            if (layoutId != R.layout.item_game_big_event) return null;
            if (!"layout/item_game_big_event_0".equals(view.getTag())) {
                throw new IllegalArgumentException("The tag for item_game_big_event is invalid. Received: " + view.getTag());
            }
            return new ItemGameBigEventBindingImpl(component, view);
        }

        @Override
        public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
            return null;
        }

        @Override
        public int getLayoutId(String tag) {
            return "layout/item_game_big_event_0".equals(tag) ? R.layout.item_game_big_event : 0;
        }

        @Override
        public String convertBrIdToString(int localId) {
            return null;
        }
    }
}
