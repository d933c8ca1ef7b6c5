package com.belsaren.health.project.tool.control.recyclerView;

/**
 * Flow layout that wraps items onto new lines: LineWrapRecyclerViewManager in its default
 * vertical orientation.
 */
public class AutoLineFeedLayoutManager extends LineWrapRecyclerViewManager {

    public AutoLineFeedLayoutManager() {
        super(null, false);
    }
}
