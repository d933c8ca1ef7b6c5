package com.belsaren.health.project.module.controller.adapter;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import com.belsaren.health.project.R;
import com.belsaren.health.project.module.controller.bean.BeanAllAbnormal;
import com.belsaren.health.project.module.controller.bean.BeanImgText;
import com.belsaren.health.project.module.controller.bean.BeanMineAddModule;
import com.belsaren.health.project.module.controller.bean.BeanPersonalData;
import com.belsaren.health.project.module.controller.bean.BehaviorLabel;
import com.belsaren.health.project.module.controller.beanUtil.BehaviorLabelUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Adapters by screen: each fills its rows from the beans it is given, and a tap reports the row.
 */
@RunWith(RobolectricTestRunner.class)
public class AdapterRowsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    private <VH extends RecyclerView.ViewHolder> View row(RecyclerView.Adapter<VH> adapter, int position) {
        RecyclerView parent = new RecyclerView(context);
        parent.setLayoutManager(new LinearLayoutManager(context));
        VH holder = adapter.createViewHolder(parent, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Profile tab: the menu rows and the device row. */
    @Test
    public void mineRowsShowMenuAndDeviceState() {
        BeanImgText fqa = new BeanImgText();
        fqa.setImg(R.mipmap.icon_mine_fqa);
        fqa.setName("FAQ");
        BeanImgText about = new BeanImgText();
        about.setImg(R.mipmap.icon_about_us);
        about.setName("About");
        MineAdapter mine = new MineAdapter(context, Arrays.asList(fqa, about));
        final int[] clicked = {-1};
        mine.setOnItemClickListener((o, position) -> clicked[0] = position);
        View last = row(mine, 1);
        assertEquals("About", text(last, R.id.item_tv_mine_title));
        assertEquals(View.GONE, last.findViewById(R.id.mine_line).getVisibility());
        last.findViewById(R.id.item_mine).performClick();
        assertEquals(1, clicked[0]);

        BeanMineAddModule module = new BeanMineAddModule();
        module.setName("ECG-01");
        module.setState(2);
        module.setVol(80);
        View device = row(new MineAddModuleAdapter(context, Arrays.asList(module)), 0);
        assertEquals("ECG-01", text(device, R.id.item_mine_tv_module_name));
        assertEquals(context.getString(R.string.dump_energy) + "80%", text(device, R.id.item_mine_tv_state));
    }

    /** Device binding: one row per device number found; a tap hands over number and position. */
    @Test
    public void equipmentRowsHandOverTheDeviceNumber() {
        List<String> deviceNos = new ArrayList<>(Arrays.asList("SN0001", "SN0002"));
        EquipmentAdapter adapter = new EquipmentAdapter(context, deviceNos);
        final Object[] picked = new Object[2];
        adapter.setListener((o, position) -> {
            picked[0] = o;
            picked[1] = position;
        });
        View second = row(adapter, 1);
        assertEquals("SN0002", text(second, R.id.tv_item_equipment));
        second.performClick();
        assertEquals("SN0002", picked[0]);
        assertEquals(1, picked[1]);
    }

    /** Personal data: position 2 holds the sex code, shown as its name; a bad code is refused. */
    @Test
    public void personalDataRowShowsSexName() {
        List<BeanPersonalData> rows = new ArrayList<>();
        for (String[] nv : new String[][]{{"Head", ""}, {"Name", "Ann"}, {"Sex", "2"}}) {
            BeanPersonalData data = new BeanPersonalData();
            data.setName(nv[0]);
            data.setValue(nv[1]);
            rows.add(data);
        }
        PersonalDataAdapter adapter = new PersonalDataAdapter(context, rows);
        View name = row(adapter, 1);
        assertEquals("Ann", text(name, R.id.item_tv_personal_value));
        View sex = row(adapter, 2);
        assertEquals("Sex", text(sex, R.id.item_tv_personal_title));
        assertEquals(com.belsaren.health.project.local.constant.ConstField.sex.getSex(2),
                text(sex, R.id.item_tv_personal_value));
    }

    /** Abnormal ECG page: the chosen kind is highlighted, the others are not. */
    @Test
    public void heartAbnormalRowsHighlightTheChosenKind() {
        BeanAllAbnormal.DataBean af = new BeanAllAbnormal.DataBean();
        af.setAbnName("Atrial fibrillation");
        BeanAllAbnormal.DataBean pvc = new BeanAllAbnormal.DataBean();
        pvc.setAbnName("Premature beat");
        HeartAbnormalAdapter adapter = new HeartAbnormalAdapter(context, Arrays.asList(af, pvc));
        View first = row(adapter, 0);
        View second = row(adapter, 1);
        assertEquals("Premature beat", text(second, R.id.text_name));
        // type starts at 0: the first kind is the chosen one
        assertEquals(context.getResources().getColor(R.color.white), ((TextView) first.findViewById(R.id.text_name)).getCurrentTextColor());
        assertEquals(context.getResources().getColor(R.color.color_222222), ((TextView) second.findViewById(R.id.text_name)).getCurrentTextColor());
    }

    /** Behaviour picker: the tapped label becomes the selection and shows its selected image. */
    @Test
    public void recordBehaviorPickSelectsTheLabel() {
        List<BehaviorLabel> labels = new BehaviorLabelUtils().getMap();
        RecordBehaviorAdapter adapter = new RecordBehaviorAdapter(context, labels);
        adapter.setOnItemClickListener((o, position) -> { });
        View third = row(adapter, 2);
        assertEquals(labels.get(2).getName(), text(third, R.id.tv_item_record_behavior));
        third.findViewById(R.id.item_record_behavior).performClick();
        assertEquals(2, adapter.getType());
        ImageView icon = row(adapter, 2).findViewById(R.id.iv_item_record_behavior);
        assertEquals(labels.get(2).getImg(), Shadows.shadowOf(icon.getDrawable()).getCreatedFromResId());
    }

    /** Bottom list picker: the current choice is highlighted and a tap reports its position. */
    @Test
    public void typeFilterHighlightsCurrentAndReportsTap() {
        TypeFilterAdapter adapter = new TypeFilterAdapter(context, Arrays.asList("a", "b", "c"), 1);
        final int[] picked = {-1};
        adapter.setOnItemClickListener(pos -> picked[0] = pos);
        View current = row(adapter, 1);
        assertEquals(context.getResources().getColor(R.color.theme_color), ((TextView) current.findViewById(R.id.tv_item_type_filter)).getCurrentTextColor());
        row(adapter, 2).performClick();
        assertEquals(2, picked[0]);
    }

    /** History tab friend switcher: row 0 (null) is the user, the others are the friends. */
    @Test
    public void friendsRowsShowUserThenFriends() {
        com.belsaren.health.project.module.business.item.getUser.BeanGetUser user =
                new com.belsaren.health.project.module.business.item.getUser.BeanGetUser();
        user.setNickName("Ann");
        com.belsaren.health.project.tool.cache.CacheManager.saveUserInfo(user);
        com.belsaren.health.project.module.business.item.shareList.BeanShareList.RowsBean friend =
                new com.belsaren.health.project.module.business.item.shareList.BeanShareList.RowsBean();
        friend.setName("Bob");
        FriendsListAdapter adapter = new FriendsListAdapter(context, Arrays.asList(null, friend));
        assertEquals("Ann" + context.getString(R.string.myself), text(row(adapter, 0), R.id.tv_friends_list_name));
        assertEquals("Bob", text(row(adapter, 1), R.id.tv_friends_list_name));
    }

    /** Sleep page tips: the tip type picks the title, the server's text is shown below it. */
    @Test
    public void sleepTipRowShowsTitleOfItsType() {
        com.belsaren.health.project.module.business.item.getSleepInfo.BeanGetSleepInfo.SleepStatisListBean tip =
                new com.belsaren.health.project.module.business.item.getSleepInfo.BeanGetSleepInfo.SleepStatisListBean();
        tip.setSleepStatisType(3);
        tip.setSleepStatisDesc("Go to bed before 23:00");
        View row = row(new SleepTipsAdapter(context, Arrays.asList(tip)), 0);
        assertEquals(context.getString(R.string.sleep_too_late), text(row, R.id.tv_sleep_tips_name));
        assertEquals("Go to bed before 23:00", text(row, R.id.tv_sleep_tips_text));
    }
}
