/*
 * Builds eight tags in a fixed order in the constructor. add wraps each set of resource ids in a
 * BehaviorLabel, with the name resolved from its string resource and sort set to the list size at
 * that moment. So index and sort start equal: sport is 0, sleep is 1, and so on up to other at 7.
 * getMap returns the built list itself.
 */
package com.belsaren.health.project.module.controller.beanUtil;

import com.belsaren.health.project.R;
import com.belsaren.health.project.local.application.App;
import com.belsaren.health.project.module.controller.bean.BehaviorLabel;

import java.util.ArrayList;
import java.util.List;

/**
 * The behaviour tags a user can record. The list index is the tag type sent to the server, sort
 * is the place in the picker grid.
 */
public class BehaviorLabelUtils {
    /**
     * A list indexed by position, where entry i has sort i.
     */
    private final List<BehaviorLabel> map = new ArrayList<>();

    /**
     * The order of these calls fixes each tag's index and sort. Inserting or reordering a line
     * shifts the index of every later tag.
     */
    public BehaviorLabelUtils() {
        add(R.drawable.icon_behavior_sport, R.drawable.icon_behavior_sport_no, R.drawable.icon_behavior_sport_no_background,
                R.color.color_behavior_sport_deep, R.color.color_behavior_sport_thin, R.string.behavior_sport);
        add(R.drawable.icon_behavior_sleep, R.drawable.icon_behavior_sleep_no, R.drawable.icon_behavior_sleep_no_background,
                R.color.color_behavior_sleep_deep, R.color.color_behavior_sleep_thin, R.string.behavior_sleep);
        add(R.drawable.icon_behavior_meal, R.drawable.icon_behavior_meal_no, R.drawable.icon_behavior_meal_no_background,
                R.color.color_behavior_meal_deep, R.color.color_behavior_meal_thin, R.string.behavior_meal);
        add(R.drawable.icon_behavior_work, R.drawable.icon_behavior_work_no, R.drawable.icon_behavior_work_no_background,
                R.color.color_behavior_work_deep, R.color.color_behavior_work_thin, R.string.behavior_work);
        add(R.drawable.icon_behavior_rest, R.drawable.icon_behavior_rest_no, R.drawable.icon_behavior_rest_no_background,
                R.color.color_behavior_rest_deep, R.color.color_behavior_rest_thin, R.string.behavior_rest);
        add(R.drawable.icon_behavior_drink, R.drawable.icon_behavior_drink_no, R.drawable.icon_behavior_drink_no_background,
                R.color.color_behavior_drink_deep, R.color.color_behavior_drink_thin, R.string.behavior_drink);
        add(R.drawable.icon_behavior_smoke, R.drawable.icon_behavior_smoke_no, R.drawable.icon_behavior_smoke_no_background,
                R.color.color_behavior_smoke_deep, R.color.color_behavior_smoke_thin, R.string.behavior_smoke);
        add(R.drawable.icon_behavior_other, R.drawable.icon_behavior_other_no, R.drawable.icon_behavior_other_no_background,
                R.color.color_behavior_other_deep, R.color.color_behavior_other_thin, R.string.behavior_other);
    }

    /**
     * The last parameter is a string resource id, resolved into text before it is stored.
     */
    private void add(int img, int imgNo, int imgNoBackground, int deepColor, int thinColor, int name) {
        // map.size() is read before the entry is added, so it equals the new entry's index: the
        // first call gets 0 and the eighth gets 7. getString resolves the name once, here, so the
        // stored text does not follow later locale changes.
        map.add(new BehaviorLabel(img, imgNo, imgNoBackground, deepColor, thinColor,
                App.getApp().getString(name), map.size()));
    }

    /**
     * Returns the internal list itself. A caller that adds, removes or reorders entries changes
     * the indexes for every other user of this instance.
     */
    public List<BehaviorLabel> getMap() {
        return map;
    }
}
