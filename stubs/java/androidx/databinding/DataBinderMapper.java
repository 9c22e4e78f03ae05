package androidx.databinding;

import android.view.View;

import java.util.Collections;
import java.util.List;

/**
 * Stand-in for androidx data binding's DataBinderMapper: turns an inflated layout root into the
 * binding class of that layout. A module's mapper answers for its own layouts and names the mappers
 * of the modules it depends on; DataBindingUtil asks all of them in turn.
 */
public abstract class DataBinderMapper {

    /** The binding for one inflated root of layoutId, or null when this mapper does not know it. */
    public abstract ViewDataBinding getDataBinder(View view, int layoutId);

    /** The binding for a merge layout with several roots, or null. */
    public abstract ViewDataBinding getDataBinder(View[] views, int layoutId);

    /** Mappers of the modules this one depends on; none unless a module says otherwise. */
    public List<DataBinderMapper> collectDependencies() {
        return Collections.emptyList();
    }
}
