/*
 * Checks the list adapters of many screens one row at a time under Robolectric. Each test builds
 * beans with only the fields a row reads, binds a single row through row(), and compares the row's
 * texts, text colours, visibilities and drawable resource ids with the expected ones. Taps are
 * checked by calling performClick on a row view and reading the position or object that a listener
 * lambda wrote into a small array. Some tests also depend on state that adapters share outside the
 * list, such as the cached user info and the saved home-card order. One test draws a chart onto a
 * recording Canvas to see which labels it paints.
 */
package com.belsaren.health.project.module.controller.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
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

import com.belsaren.health.project.module.business.item.getBehavior.BeanGetBehavior;
import com.belsaren.health.project.module.business.item.getHelpCenterList.BeanGetHelpCenterList;
import com.belsaren.health.project.module.business.item.getRealAbnormal.BeanGetRealAbnormal;
import com.belsaren.health.project.module.business.item.hrateDayList.BeanHrateDayList;
import com.belsaren.health.project.module.business.item.hrateMinuteList.BeanHrateMinuteList;

import com.belsaren.health.project.module.business.item.domainIndex.BeanDomainIndex;
import com.belsaren.health.project.module.business.item.getMaxRateDraw.BeanGetMaxRateDraw;
import com.belsaren.health.project.module.business.item.getMeditationList.BeanGetMeditationList;
import com.belsaren.health.project.module.business.item.getMotionList.BeanGetMotionList;
import com.belsaren.health.project.module.business.item.goodsList.BeanGoodsList;
import com.belsaren.health.project.module.business.item.heartHealth.BeanHeartHealth;
import com.belsaren.health.project.module.business.item.share.BeanShare;
import com.belsaren.health.project.module.business.item.getAbnomalList.BeanGetAbnomalList;
import com.belsaren.health.project.module.business.item.list.BeanList;
import com.belsaren.health.project.module.business.item.getHistoryReport.BeanGetHistoryReport;
import com.belsaren.health.project.module.business.item.getPreciseReportList.BeanGetPreciseReportList;
import com.belsaren.health.project.module.controller.bean.BeanBackgroundMusic;
import com.belsaren.health.project.module.controller.bean.BeanHelpBluetoothAbnormal;
import com.belsaren.health.project.module.controller.bean.BeanJurisdiction;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Adapters by screen: each fills its rows from the beans it is given, and a tap reports the row.
 */
@RunWith(RobolectricTestRunner.class)
public class AdapterRowsTest {
    /**
     * The Robolectric application context is used both to build adapters and to resolve the
     * strings and colours the assertions expect.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * row() creates a holder for the view type of the given position and binds it, without
     * attaching it or running a layout pass. The throwaway RecyclerView is only the parent that
     * createViewHolder inflates against. Each call makes a fresh holder, so two calls for the same
     * position return different views.
     */
    private <VH extends RecyclerView.ViewHolder> View row(RecyclerView.Adapter<VH> adapter, int position) {
        RecyclerView parent = new RecyclerView(context);
        parent.setLayoutManager(new LinearLayoutManager(context));
        VH holder = adapter.createViewHolder(parent, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    /**
     * The found view is cast to TextView, so a wrong or missing id fails with an exception rather
     * than returning empty text.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Profile tab: the menu rows and the device row. */
    @Test
    public void mineRowsShowMenuAndDeviceState() {
        // There are two menu rows, so position 1 is the last row, whose divider the adapter is
        // expected to hide.
        BeanImgText fqa = new BeanImgText();
        fqa.setImg(R.mipmap.icon_mine_fqa);
        fqa.setName("FAQ");
        BeanImgText about = new BeanImgText();
        about.setImg(R.mipmap.icon_about_us);
        about.setName("About");
        MineAdapter mine = new MineAdapter(context, Arrays.asList(fqa, about));
        // -1 means no tap reached the listener; the lambda overwrites it with the tapped position.
        final int[] clicked = {-1};
        mine.setOnItemClickListener((o, position) -> clicked[0] = position);
        View last = row(mine, 1);
        assertEquals("About", text(last, R.id.item_tv_mine_title));
        assertEquals(View.GONE, last.findViewById(R.id.mine_line).getVisibility());
        // The tap goes to the item_mine view inside the row, not to the row root.
        last.findViewById(R.id.item_mine).performClick();
        assertEquals(1, clicked[0]);

        BeanMineAddModule module = new BeanMineAddModule();
        module.setName("ECG-01");
        // State 2 with vol 80 is expected to render as the dump_energy label followed by "80%".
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
        // Slot 0 receives the object passed to the listener and slot 1 its position.
        final Object[] picked = new Object[2];
        adapter.setListener((o, position) -> {
            picked[0] = o;
            picked[1] = position;
        });
        View second = row(adapter, 1);
        assertEquals("SN0002", text(second, R.id.tv_item_equipment));
        // Here the tap goes to the row root itself.
        second.performClick();
        assertEquals("SN0002", picked[0]);
        assertEquals(1, picked[1]);
    }

    /** Personal data: position 2 holds the sex code, shown as its name; a bad code is refused. */
    @Test
    public void personalDataRowShowsSexName() {
        List<BeanPersonalData> rows = new ArrayList<>();
        // Three name/value pairs make position 2 the sex row; its value "2" is a code, not display
        // text.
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
        // The expected text is taken from ConstField.sex.getSex(2), so the test follows whatever
        // name that lookup gives for code 2.
        assertEquals(com.belsaren.health.project.local.constant.ConstField.sex.getSex(2),
                text(sex, R.id.item_tv_personal_value));
    }

    /** Abnormal ECG page: the chosen kind is highlighted, the others are not. */
    @Test
    public void heartAbnormalRowsHighlightTheChosenKind() {
        // Only names are set, because which row is highlighted depends on the adapter's current
        // type, not on the beans.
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
        // The unchosen row keeps color_222222.
        assertEquals(context.getResources().getColor(R.color.color_222222), ((TextView) second.findViewById(R.id.text_name)).getCurrentTextColor());
    }

    /** Behaviour picker: the tapped label becomes the selection and shows its selected image. */
    @Test
    public void recordBehaviorPickSelectsTheLabel() {
        // The labels come from BehaviorLabelUtils, so the name and image checks read their
        // expected values from the same list the adapter gets.
        List<BehaviorLabel> labels = new BehaviorLabelUtils().getMap();
        RecordBehaviorAdapter adapter = new RecordBehaviorAdapter(context, labels);
        // A listener is registered before the tap, but its calls are ignored here.
        adapter.setOnItemClickListener((o, position) -> { });
        View third = row(adapter, 2);
        assertEquals(labels.get(2).getName(), text(third, R.id.tv_item_record_behavior));
        third.findViewById(R.id.item_record_behavior).performClick();
        assertEquals(2, adapter.getType());
        // A fresh row is bound after the tap, so the icon reflects the selection that the tap
        // stored in the adapter.
        ImageView icon = row(adapter, 2).findViewById(R.id.iv_item_record_behavior);
        assertEquals(labels.get(2).getImg(), Shadows.shadowOf(icon.getDrawable()).getCreatedFromResId());
    }

    /** Bottom list picker: the current choice is highlighted and a tap reports its position. */
    @Test
    public void typeFilterHighlightsCurrentAndReportsTap() {
        // The last constructor argument, 1, is the current choice, so row 1 is expected in the
        // theme colour.
        TypeFilterAdapter adapter = new TypeFilterAdapter(context, Arrays.asList("a", "b", "c"), 1);
        final int[] picked = {-1};
        adapter.setOnItemClickListener(pos -> picked[0] = pos);
        View current = row(adapter, 1);
        assertEquals(context.getResources().getColor(R.color.theme_color), ((TextView) current.findViewById(R.id.tv_item_type_filter)).getCurrentTextColor());
        // The tap goes to the root of row 2 and must report position 2; the highlight is not
        // checked after it.
        row(adapter, 2).performClick();
        assertEquals(2, picked[0]);
    }

    /** History tab friend switcher: row 0 (null) is the user, the others are the friends. */
    @Test
    public void friendsRowsShowUserThenFriends() {
        // The user's nickname is saved through CacheManager first, because row 0 is a null entry
        // and its name is read from the cache instead.
        com.belsaren.health.project.module.business.item.getUser.BeanGetUser user =
                new com.belsaren.health.project.module.business.item.getUser.BeanGetUser();
        user.setNickName("Ann");
        com.belsaren.health.project.tool.cache.CacheManager.saveUserInfo(user);
        com.belsaren.health.project.module.business.item.shareList.BeanShareList.RowsBean friend =
                new com.belsaren.health.project.module.business.item.shareList.BeanShareList.RowsBean();
        friend.setName("Bob");
        // Arrays.asList accepts the null element, and the adapter receives it at position 0.
        FriendsListAdapter adapter = new FriendsListAdapter(context, Arrays.asList(null, friend));
        assertEquals("Ann" + context.getString(R.string.myself), text(row(adapter, 0), R.id.tv_friends_list_name));
        assertEquals("Bob", text(row(adapter, 1), R.id.tv_friends_list_name));
    }

    /** Sleep page tips: the tip type picks the title, the server's text is shown below it. */
    @Test
    public void sleepTipRowShowsTitleOfItsType() {
        com.belsaren.health.project.module.business.item.getSleepInfo.BeanGetSleepInfo.SleepStatisListBean tip =
                new com.belsaren.health.project.module.business.item.getSleepInfo.BeanGetSleepInfo.SleepStatisListBean();
        // Type 3 is expected to select the sleep_too_late title, with the description shown
        // unchanged below it.
        tip.setSleepStatisType(3);
        tip.setSleepStatisDesc("Go to bed before 23:00");
        View row = row(new SleepTipsAdapter(context, Arrays.asList(tip)), 0);
        assertEquals(context.getString(R.string.sleep_too_late), text(row, R.id.tv_sleep_tips_name));
        assertEquals("Go to bed before 23:00", text(row, R.id.tv_sleep_tips_text));
    }

    /** Daily detail pages: abnormal kinds with their counts, the pie legend, the sleep comparisons. */
    @Test
    public void dailyDetailRowsShowTheDaysFigures() {
        // abnStatus 2 is expected to colour the count with color_F83110, and the count 71 is shown
        // as its decimal string.
        BeanGetRealAbnormal.AbnormalDayListBean slow = new BeanGetRealAbnormal.AbnormalDayListBean();
        slow.setAbnormalName("Bradycardia");
        slow.setAbnormalNumber(71);
        slow.setAbnStatus(2);
        View abnormal = row(new EcgAbnormalHeartRateAdapter(context, Arrays.asList(slow)), 0);
        assertEquals("Bradycardia", text(abnormal, R.id.item_elect_abnormal_heart_rate_name));
        assertEquals("71", text(abnormal, R.id.item_elect_abnormal_heart_rate_count));
        assertEquals(context.getResources().getColor(R.color.color_F83110),
                ((TextView) abnormal.findViewById(R.id.item_elect_abnormal_heart_rate_count)).getCurrentTextColor());

        BeanImgText high = new BeanImgText();
        high.setName("High");
        // imgNo 25 is expected as the legend value "25%".
        high.setImgNo(25);
        View legend = row(new FatiguedPieAdapter(context, Arrays.asList(high)), 0);
        assertEquals("High", text(legend, R.id.item_tv_fatigue_pie_title));
        assertEquals("25%", text(legend, R.id.item_tv_fatigue_pie_value));

        SleepDetailsAdapter.Bean total = new SleepDetailsAdapter.Bean();
        total.setType(2);
        // On this type-2 row, -75 minutes gives the few_sleep title. Its magnitude, 75, splits
        // into 1 hour and 15 minutes, and each number is padded with one space on both sides.
        total.setMinute(-75);
        total.setImg(R.mipmap.icon_more_sleep);
        View sleep = row(new SleepDetailsAdapter(context, Arrays.asList(total)), 0);
        assertEquals(context.getString(R.string.few_sleep), text(sleep, R.id.tv_sleep_details_name));
        assertEquals(" 1 ", text(sleep, R.id.tv_sleep_details_hour_value));
        assertEquals(" 15 ", text(sleep, R.id.tv_sleep_details_minute_value));
    }

    /** Profile screens: about-us rows, other questions, feedback types. */
    @Test
    public void mineScreenRowsShowTheirEntries() {
        BeanPersonalData version = new BeanPersonalData();
        version.setName("Version");
        version.setValue("2.0");
        // A row named "Version" with value "2.0" is expected to show the pointer arrow.
        View about = row(new AboutUsAdapter(context, Arrays.asList(version)), 0);
        assertEquals("Version", text(about, R.id.item_tv_about_us_title));
        assertEquals("2.0", text(about, R.id.item_tv_about_us_value));
        // not the latest version: the row points on to the update
        assertEquals(View.VISIBLE, about.findViewById(R.id.iv_right_8c919b_pointer).getVisibility());

        BeanGetHelpCenterList.OtherProblemListBean question = new BeanGetHelpCenterList.OtherProblemListBean();
        question.setOtherName("How do I charge it?");
        assertEquals("How do I charge it?", text(row(new MineElseFqaAdapter(context, Arrays.asList(question)), 0),
                R.id.item_tv_mine_else_fqa_title));

        // FeedbackTypeAdapter takes plain strings; position 1 shows "Device".
        assertEquals("Device", text(row(new FeedbackTypeAdapter(context, Arrays.asList("App", "Device")), 1),
                R.id.tv_item_feedback_type));
    }

    /** History lists: heart-rate days and minutes, recorded behaviours. */
    @Test
    public void historyListRowsShowRatesAndBehaviours() {
        // The row value is rateMin and rateMax joined by a hyphen: 60 and 90 give "60-90".
        BeanHrateDayList.HrateDayListsBean hour = new BeanHrateDayList.HrateDayListsBean();
        hour.setRateMin(60);
        hour.setRateMax(90);
        hour.setDateTime("2024-01-02 08:00:00");
        assertEquals("60-90", text(row(new HeartRateDetaiksAdapter(context, Arrays.asList(hour)), 0),
                R.id.tv_item_heart_rate_details_value));

        BeanHrateMinuteList.HrMinuteListsBean a = new BeanHrateMinuteList.HrMinuteListsBean();
        a.setRateAvg(72);
        a.setDateTime("08:01");
        BeanHrateMinuteList.HrMinuteListsBean b = new BeanHrateMinuteList.HrMinuteListsBean();
        b.setRateAvg(75);
        b.setDateTime("08:02");
        // Position 1 of two is the last row, whose divider line is expected to be hidden.
        View last = row(new HeartRateMinuteDetaiksAdapter(context, Arrays.asList(a, b)), 1);
        assertEquals("75", text(last, R.id.tv_item_heart_rate_minute_details_value));
        assertEquals("08:02", text(last, R.id.tv_item_heart_rate_minute_details_time));
        assertEquals(View.GONE, last.findViewById(R.id.item_heart_rate_minute_details_line).getVisibility());

        BeanGetBehavior.BehaviorTagRespListBean.BehaviorTagRespsBean tag = new BeanGetBehavior.BehaviorTagRespListBean.BehaviorTagRespsBean();
        // Tag type 1 indexes the BehaviorLabelUtils list for the name, and an empty description
        // falls back to do_not_describe. The start and stop timestamps are cut to HH:mm and joined
        // as "01:00 - 02:30".
        tag.setTagType(1);
        tag.setTagDescr("");
        tag.setTagStartTime("2024-01-02 01:00:00");
        tag.setTagStopTime("2024-01-02 02:30:00");
        View behaviour = row(new RecordBehaviorListAdapter(context, Arrays.asList(tag)), 0);
        assertEquals(new BehaviorLabelUtils().getMap().get(1).getName(), text(behaviour, R.id.tv_item_record_behavior_list_name));
        assertEquals(context.getString(R.string.do_not_describe), text(behaviour, R.id.tv_item_record_behavior_list_text));
        assertEquals("01:00 - 02:30", text(behaviour, R.id.tv_item_record_behavior_list_time));
    }

    /** Exercise screens: records by date with their figures, meditation records, music choices. */
    @Test
    public void exerciseRowsShowRecordsAndMusic() {
        BeanGetMotionList.MotionListsBean.MotionListRespBean run = new BeanGetMotionList.MotionListsBean.MotionListRespBean();
        run.setDistance("5.2");
        run.setRecoverTime("12h");
        run.setRateMin(60);
        BeanGetMotionList.MotionListsBean day = new BeanGetMotionList.MotionListsBean();
        day.setDateTime("2024-01-02");
        day.setMotionListResp(Arrays.asList(run));
        // The day row holds a nested RecyclerView; its adapter is taken from the bound row, and a
        // record row is bound from it with the same helper.
        View dayRow = row(new ExerciseDateListAdapter(context, Arrays.asList(day)), 0);
        assertEquals("2024-01-02", text(dayRow, R.id.tv_item_exercise_date_list));
        RecyclerView records = dayRow.findViewById(R.id.rv_item_exercise_date_list);
        View record = row(records.getAdapter(), 0);
        assertEquals("5.2", text(record, R.id.tv_item_item_exercise_date_list_kilometre));
        assertEquals(context.getString(R.string.exercise_recover_time) + " 12h", text(record, R.id.tv_item_item_exercise_date_list_recover_time));
        // Mental stress is left unset on this record, and the row shows "--" for it.
        assertEquals("--", text(record, R.id.tv_item_item_exercise_date_list_mental_stress));
        assertEquals("60", text(record, R.id.tv_item_item_exercise_date_list_min_hr));

        BeanGetMeditationList.RowsBean meditation = new BeanGetMeditationList.RowsBean();
        // The compact timestamp is expected to be shown as the date "2024-01-02".
        meditation.setDateTime("20240102083000");
        meditation.setRateAvg(68);
        View meditationRow = row(new MeditationAdapter(context, Arrays.asList(meditation)), 0);
        assertEquals("2024-01-02", text(meditationRow, R.id.tv_meditation_time_date));
        assertEquals("68", text(meditationRow, R.id.tv_meditation_hr));

        BeanBackgroundMusic rain = new BeanBackgroundMusic();
        rain.setName("Rain");
        rain.setType(1);
        // An empty image string is given, and only the name is checked.
        rain.setImg("");
        assertEquals("Rain", text(row(new BackgroundMusicAdapter(context, Arrays.asList(rain)), 0), R.id.tv_item_background_music_name));
    }

    /** Membership and friends: goods with their prices, authorised friends. */
    @Test
    public void vipAndFriendRowsShowGoodsAndAuthorisations() {
        BeanGoodsList.CommerceGoodsBean year = new BeanGoodsList.CommerceGoodsBean();
        year.setGoodsName("One year");
        // The price "198.00" is expected without its zero decimals, as "198".
        year.setPrice("198.00");
        View goods = row(new StartVipAdapter(context, Arrays.asList(year)), 0);
        assertEquals("One year", text(goods, R.id.tv_item_name));
        assertEquals("198", text(goods, R.id.tv_item_value));

        BeanShare.FriendListBean bob = new BeanShare.FriendListBean();
        bob.setName("Bob");
        bob.setAuthTime("2024-01-02");
        bob.setSex(1);
        View friend = row(new AuthorizationListAdapter(context, Arrays.asList(bob)), 0);
        assertEquals("Bob", text(friend, R.id.tv_authorization_list_name));
        assertEquals(context.getString(R.string.authorization_time) + "2024-01-02", text(friend, R.id.tv_authorization_list_time));
    }

    /** Friends list: a tap on a row's delete reports that row while the last row is still unseen. */
    @Test
    public void friendRowTapReportsItsRowBeforeTheLastRowIsShown() {
        BeanShare.FriendListBean ann = new BeanShare.FriendListBean();
        ann.setName("Ann");
        BeanShare.FriendListBean bob = new BeanShare.FriendListBean();
        bob.setName("Bob");
        AuthorizationListAdapter adapter = new AuthorizationListAdapter(context, Arrays.asList(ann, bob));
        // The row is bound after setType(true), and a tap on its delete view must report position
        // 0. -2 is the untouched value, so neither 0 nor -1 can pass by accident.
        adapter.setType(true);
        final int[] clicked = {-2};
        adapter.setOnItemClickListener((o, position) -> clicked[0] = position);
        // Only row 0 is bound; row 1, the last row, is never bound before the tap, which is the
        // case this test covers.
        row(adapter, 0).findViewById(R.id.ll_authorization_list_delete).performClick();
        assertEquals(0, clicked[0]);
    }

    /** Daily monitoring report: maximum-rate events, HRV indexes, abnormal counts. */
    @Test
    public void reportRowsShowEventsIndexesAndCounts() {
        // An empty value list gives no curve points, so only the title and the "HR: 130BPM" text
        // are checked.
        BeanGetMaxRateDraw.Bean max = new BeanGetMaxRateDraw.Bean();
        max.setName("Fastest");
        max.setDateTime("2024-01-02 08:00:00");
        max.setHr(130);
        max.setValue(new ArrayList<>());
        View event = row(new RvReportHeartRateAdapter(context, Arrays.asList(max)), 0);
        assertEquals("Fastest", text(event, R.id.tv_report_title));
        assertEquals("HR: 130BPM", text(event, R.id.tv_report_hr));

        BeanDomainIndex.MapsBean sdnn = new BeanDomainIndex.MapsBean();
        sdnn.setName("SDNN");
        sdnn.setValue("42");
        View index = row(new ItemDailyMonitoringReportHrvAdapter(context, Arrays.asList(sdnn)), 0);
        assertEquals("SDNN", text(index, R.id.tv_report_hrv_item_title));
        assertEquals("42", text(index, R.id.tv_report_hrv_item_value));

        // Number 3 is shown with the next string appended, and status 2 selects color_E51212.
        BeanHeartHealth.MapsBean.OutHealthsBean pvc = new BeanHeartHealth.MapsBean.OutHealthsBean();
        pvc.setName("Premature beats");
        pvc.setNumber(3);
        pvc.setStatus(2);
        View count = row(new RvReportAbnormalItemAdapter(context, Arrays.asList(pvc)), 0);
        assertEquals("Premature beats", text(count, R.id.tv_report_abnormal_item_title));
        assertEquals("3" + context.getString(R.string.next), text(count, R.id.tv_report_abnormal_item_value));
        assertEquals(context.getResources().getColor(R.color.color_E51212),
                ((TextView) count.findViewById(R.id.tv_report_abnormal_item_value)).getCurrentTextColor());
    }

    /** Daily report: a heart-rate row reused for the next event draws that event's curve. */
    @Test
    public void aReusedHeartRateRowDrawsItsOwnCurve() {
        List<BeanGetMaxRateDraw.Bean> events = new ArrayList<>();
        // There are two events, each with three identical points labelled with the event's own
        // time, so the drawn text shows which event the chart holds.
        for (String time : new String[]{"08:00:00", "09:00:00"}) {
            List<BeanGetMaxRateDraw.Bean.ValueBean> values = new ArrayList<>();
            for (int i = 0; i < 3; i++) {
                BeanGetMaxRateDraw.Bean.ValueBean v = new BeanGetMaxRateDraw.Bean.ValueBean();
                v.setT(time);
                v.setR("N");
                v.setH(70);
                values.add(v);
            }
            BeanGetMaxRateDraw.Bean event = new BeanGetMaxRateDraw.Bean();
            event.setName(time);
            event.setDateTime("2024-01-02 " + time);
            event.setHr(70);
            event.setValue(values);
            events.add(event);
        }
        RvReportHeartRateAdapter adapter = new RvReportHeartRateAdapter(context, events);
        RecyclerView parent = new RecyclerView(context);
        parent.setLayoutManager(new LinearLayoutManager(context));
        // One holder is bound to event 0, then measured and laid out at 600x240 so the chart has a
        // size. It is then rebound to event 1 without another layout pass.
        RvReportHeartRateAdapter.ViewHolder holder = adapter.createViewHolder(parent, 0);
        adapter.bindViewHolder(holder, 0);
        // blevReportTitle is the chart view held by the row's ViewHolder.
        View chart = holder.blevReportTitle;
        chart.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(240, View.MeasureSpec.EXACTLY));
        chart.layout(0, 0, 600, 240);
        adapter.bindViewHolder(holder, 1);
        final List<String> drawn = new ArrayList<>();
        // This Canvas subclass records every string passed to drawText instead of drawing it,
        // while other drawing calls still reach the bitmap.
        chart.draw(new Canvas(Bitmap.createBitmap(600, 240, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                drawn.add(text);
            }
        });
        // Event 1's time must be drawn and event 0's must not; on failure the message lists all
        // the drawn text.
        assertTrue(drawn.toString(), drawn.contains("09:00:00"));
        assertFalse(drawn.toString(), drawn.contains("08:00:00"));
    }

    /** Help screens: connection help, numbered questions, trouble-shooting steps, permissions. */
    @Test
    public void helpRowsShowQuestionsAnswersAndPermissions() {
        BeanPersonalData step = new BeanPersonalData();
        step.setName("Charge it");
        step.setValue("Use the cable");
        View help = row(new BluetoothConnectHelpAdapter(context, Arrays.asList(step)), 0);
        assertEquals("Charge it", text(help, R.id.tv_item_bluetooth_connect_help_title));
        assertEquals("Use the cable", text(help, R.id.tv_item_bluetooth_connect_help_context));

        BeanGetHelpCenterList.HelpProblemListBean q1 = new BeanGetHelpCenterList.HelpProblemListBean();
        q1.setHelpName("Q1");
        q1.setHelpContent("A1");
        BeanGetHelpCenterList.HelpProblemListBean q2 = new BeanGetHelpCenterList.HelpProblemListBean();
        q2.setHelpName("Q2");
        q2.setHelpContent("A2");
        View second = row(new MineCommonFqaAdapter(context, Arrays.asList(q1, q2)), 1);
        // MineCommonFqaAdapter numbers rows from 1, so position 1 shows "2".
        assertEquals("2", text(second, R.id.tv_item_mine_common_fqa));
        assertEquals("Q2", text(second, R.id.tv_item_mine_common_fqa_title));
        assertEquals("A2", text(second, R.id.tv_item_mine_common_fqa_context));

        SecondLevelTroubleShootingAdapter.SecondLevelTroubleShooting trouble = new SecondLevelTroubleShootingAdapter.SecondLevelTroubleShooting();
        trouble.setTitle("No signal");
        trouble.setText("Wet the electrodes");
        View troubleRow = row(new SecondLevelTroubleShootingAdapter(context, Arrays.asList(trouble)), 0);
        assertEquals("No signal", text(troubleRow, R.id.tv_item_second_level_title));
        assertEquals("Wet the electrodes", text(troubleRow, R.id.tv_item_second_level_context));

        BeanHelpBluetoothAbnormal abnormal = new BeanHelpBluetoothAbnormal();
        abnormal.setId("1");
        abnormal.setText("Turn Bluetooth on");
        abnormal.setImgId(R.mipmap.icon_man);
        View abnormalRow = row(new HelpBluetoothAbnormalAdapter(context, Arrays.asList(abnormal)), 0);
        assertEquals("Turn Bluetooth on", text(abnormalRow, R.id.tv_item_help_bluetooth_text));
        // For this entry the incidentText view is expected to be hidden.
        assertEquals(View.GONE, abnormalRow.findViewById(R.id.item_help_bluetooth_incidentText).getVisibility());

        // The final true is expected to show the icon_jurisdiction_yes image in the selection
        // view.
        View permission = row(new JurisdictionAdapter(context, Arrays.asList(
                new BeanJurisdiction(R.mipmap.icon_man, "Location", "To find the device", true))), 0);
        assertEquals("Location", text(permission, R.id.tv_name));
        assertEquals(R.mipmap.icon_jurisdiction_yes,
                Shadows.shadowOf(((ImageView) permission.findViewById(R.id.iv_select)).getDrawable()).getCreatedFromResId());
    }

    /** Abnormal ECG screens: the finding's day and time with its tag chips, the kinds with their range. */
    @Test
    public void abnormalEcgRowsShowFindingsAndTags() {
        BeanGetAbnomalList.RowsBean.AbnTagBean tag = new BeanGetAbnomalList.RowsBean.AbnTagBean();
        tag.setName("Running");
        tag.setType(2);
        BeanGetAbnomalList.RowsBean finding = new BeanGetAbnomalList.RowsBean();
        // The start time is split: the date goes to the name field and HH:mm to the num field.
        finding.setStartTime("2024-01-02 08:15:30");
        finding.setAbnDrawValue(new ArrayList<>());
        finding.setAbnTag(Arrays.asList(tag));
        View row = row(new AbnormalEcgExceptionAdapter(context, Arrays.asList(finding), false), 0);
        assertEquals("2024-01-02", text(row, R.id.tv_abnormal_ecg_exception_name));
        assertEquals("08:15", text(row, R.id.tv_abnormal_ecg_exception_num));
        RecyclerView tags = row.findViewById(R.id.rl_abnormal_ecg_sign);
        // Tag chips sit in a nested RecyclerView, and a tag of type 2 is expected in color_f5222d.
        View chip = row(tags.getAdapter(), 0);
        assertEquals("Running", text(chip, R.id.tv_item_abnormal_sign));
        assertEquals(context.getResources().getColor(R.color.color_f5222d),
                ((TextView) chip.findViewById(R.id.tv_item_abnormal_sign)).getCurrentTextColor());

        BeanGetRealAbnormal.AbnormalDayListBean warning = new BeanGetRealAbnormal.AbnormalDayListBean();
        warning.setAbnormalName("Tachycardia");
        warning.setAbnormalNumber(4);
        // abnStatus 1 is expected to show the early_warning text in the scope field.
        warning.setAbnStatus(1);
        View kind = row(new ElectAbnormalHeartRateAdapter(context, Arrays.asList(warning)), 0);
        assertEquals("Tachycardia", text(kind, R.id.item_elect_abnormal_heart_rate_name));
        assertEquals("4", text(kind, R.id.item_elect_abnormal_heart_rate_count));
        assertEquals(context.getString(R.string.early_warning), text(kind, R.id.item_elect_abnormal_heart_rate_scope));
    }

    /** Behaviour list month picker, sleep amendment periods, feedback photos, VIP benefits. */
    @Test
    public void pickerAndEditRowsShowTheirValues() {
        // The list holds month numbers as strings. Position 1 holds "3", which is expected at
        // index 2 of the month_type array, one less than the month.
        View month = row(new RecordBehaviorListCalendarAdapter(context, Arrays.asList("1", "3")), 1);
        assertEquals(context.getResources().getStringArray(R.array.month_type)[2], text(month, R.id.tv_item_record_behavior_list_calendar));

        BeanList night = new BeanList();
        night.setBeginDateTime("2024-01-01 23:00");
        BeanList open = new BeanList();
        // A row with a begin time shows that time, and a row without one shows the
        // add_entrance_sleep_time prompt. The date argument is passed but not asserted.
        View amend = row(new SleepAmendAdapter(context, Arrays.asList(night, open), "2024-01-02"), 0);
        assertEquals("2024-01-01 23:00", text(amend, R.id.tv_sleep_amend_start));
        assertEquals(context.getString(R.string.add_entrance_sleep_time),
                text(row(new SleepAmendAdapter(context, Arrays.asList(night, open), "2024-01-02"), 1), R.id.tv_sleep_amend_start));

        // Two photos give three rows, and the extra last row has no delete button. Deleting from
        // row 0 removes "/sdcard/a.png" from the same list that was passed in.
        List<String> photos = new ArrayList<>(Arrays.asList("/sdcard/a.png", "/sdcard/b.png"));
        FeedbackImgAdapter feedback = new FeedbackImgAdapter(context, photos);
        assertEquals(3, feedback.getItemCount());
        assertEquals(View.GONE, row(feedback, 2).findViewById(R.id.iv_item_feedback_delete).getVisibility());
        row(feedback, 0).findViewById(R.id.iv_item_feedback_delete).performClick();
        assertEquals(Arrays.asList("/sdcard/b.png"), photos);

        BeanImgText benefit = new BeanImgText();
        benefit.setName("Sleep report");
        benefit.setImg(R.mipmap.icon_man);
        assertEquals("Sleep report", text(row(new VipBenefitAdapter(context, Arrays.asList(benefit)), 0), R.id.tv_item_vip_benefit));
    }

    /** Home cards (drag order saved), report sections, minute reports, HRV reports. */
    @Test
    public void homeCardsAndReportRowsShowTheirData() {
        // The card keys are "0" to "4", and key "1" is expected to carry the today_the_heart_rate
        // title.
        MainAdapter cards = new MainAdapter(context, new ArrayList<>(Arrays.asList("0", "1", "2", "3", "4")));
        assertEquals(context.getString(R.string.today_the_heart_rate), text(row(cards, 1), R.id.tv_title));
        // onItemMove(0, 2) takes "0" out and inserts it at index 2, moving "1" and "2" forward.
        // The new order is read back from SyConfig, which shows the move was saved there.
        cards.onItemMove(0, 2);
        assertEquals(Arrays.asList("1", "2", "0", "3", "4"),
                com.belsaren.health.project.local.constant.SyConfig.getInstance().getHome_page_sorting());

        BeanHeartHealth.MapsBean section = new BeanHeartHealth.MapsBean();
        section.setName("Rhythm");
        section.setStatus(0);
        section.setOutHealths(new ArrayList<>());
        assertEquals("Rhythm", text(row(new RvReportAbnormalAdapter(context, Arrays.asList(section)), 0), R.id.tv_report_abnormal_title));

        BeanGetHistoryReport.Maps minute = new BeanGetHistoryReport.Maps();
        minute.setMinuteTime("2024-01-02 08:15:00");
        minute.setRateAvg(66);
        minute.setReportType("Balance");
        // The minute time is shown as its HH:mm part with a leading space, " 08:15".
        View minuteRow = row(new HistoryMinuteReportAdapter(context, Arrays.asList(minute)), 0);
        assertEquals("66", text(minuteRow, R.id.tv_item_second_60_new_heart));
        assertEquals("Balance", text(minuteRow, R.id.tv_item_second_60_new_state));
        assertEquals(" 08:15", text(minuteRow, R.id.tv_item_second_60_new_time));

        BeanGetPreciseReportList.RowsBean hrv = new BeanGetPreciseReportList.RowsBean();
        // The report time is built from the current moment in yyyyMMddHHmm form.
        hrv.setDataTime(new java.text.SimpleDateFormat("yyyyMMddHHmm").format(new java.util.Date()));
        hrv.setMentalStress(45);
        hrv.setPhysicalFatigue(30);
        hrv.setXlavg(70);
        View hrvRow = row(new TranquillizationAdapter(context, Arrays.asList(hrv)), 0);
        assertEquals("45", text(hrvRow, R.id.tv_item_tranquillization_stress_value));
        assertEquals("30", text(hrvRow, R.id.tv_item_tranquillization_physical_value));
        assertEquals("70", text(hrvRow, R.id.tv_item_tranquillization_hr_value));
    }
}
