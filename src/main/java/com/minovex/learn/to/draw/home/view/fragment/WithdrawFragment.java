/*
 * Runs the withdraw screen: it shows the RewardProgress balance to two decimals and a device code,
 * and it logs an analytics event for every handled tap. Both "dialogs" are views inside this
 * layout and are shown or hidden by changing their visibility, not by opening separate windows.
 * The four amount options only log events, the withdraw button shows the insufficient-amount
 * overlay without reading the balance, the rule button opens the rule overlay, and back finishes
 * the host activity.
 */
package com.minovex.learn.to.draw.home.view.fragment;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.ads.manager.RewardProgress;

import com.umeng.analytics.MobclickAgent;

import guess.lessons.sketch.how.to.draw.portrait.R;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

public class WithdrawFragment extends Fragment implements View.OnClickListener {

    private RadioGroup orderByGroup;
    private RadioButton orderOption1;
    private RadioButton orderOption2;
    private RadioButton orderOption3;
    private RadioButton orderOption4;
    private TextView sumMoney;
    private ImageView wdNowBtn;
    private ImageButton backButton;
    /**
     * The insufficient-amount overlay is made visible by the withdraw button and hidden by the
     * close button; its own click listener makes it clickable, so taps on it stop there and do
     * nothing else.
     */
    private View noMoneyDialog;
    private ImageView closeBtn;
    /**
     * The rule overlay is shown by the rule button and hidden by either its close or its confirm
     * button.
     */
    private View wdRuleDialog;
    private ImageView wdRuleBtn;
    private ImageView ruleConfirmBtn;
    private ImageView ruleCloseBtn;
    /**
     * The label shows "id:" followed by getDeviceCode(); it has a click listener, but onClick has
     * no case for it, so taps do nothing.
     */
    private TextView uuidText;

    public WithdrawFragment() {
    }

    public static WithdrawFragment newInstance() {
        WithdrawFragment fragment = new WithdrawFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        orderByGroup = view.findViewById(R.id.orderBy);
        orderOption1 = view.findViewById(R.id.orderBy1);
        orderOption2 = view.findViewById(R.id.orderBy2);
        orderOption3 = view.findViewById(R.id.orderBy3);
        orderOption4 = view.findViewById(R.id.orderBy4);

        sumMoney = view.findViewById(R.id.sum_money);
        wdNowBtn = view.findViewById(R.id.wd_now);
        backButton = view.findViewById(R.id.imgBack);
        noMoneyDialog = view.findViewById(R.id.no_money_dialog);
        closeBtn = view.findViewById(R.id.close);
        wdRuleDialog = view.findViewById(R.id.dialog_wd_rule);
        wdRuleBtn = view.findViewById(R.id.wd_rule);
        ruleCloseBtn = view.findViewById(R.id.btn_rule_close);
        ruleConfirmBtn = view.findViewById(R.id.btn_rule_confirm);
        uuidText = view.findViewById(R.id.uuid);

        wdRuleBtn.setOnClickListener(this);
        ruleCloseBtn.setOnClickListener(this);
        ruleConfirmBtn.setOnClickListener(this);
        orderOption1.setOnClickListener(this);
        orderOption2.setOnClickListener(this);
        orderOption3.setOnClickListener(this);
        orderOption4.setOnClickListener(this);
        sumMoney.setOnClickListener(this);
        wdNowBtn.setOnClickListener(this);
        noMoneyDialog.setOnClickListener(this);
        closeBtn.setOnClickListener(this);
        backButton.setOnClickListener(this);
        uuidText.setOnClickListener(this);

        DecimalFormat decimalFormat = new DecimalFormat("0.00");//构造方法的字符格式这里如果小数不足2位,会以0补足.
        // A balance of 12.5 is shown as "12.50" inside the fixed label text.
        sumMoney.setText("当前账户余额 ：" + decimalFormat.format(RewardProgress.getInstance().getSumMoney()) + "元");

        //埋点
        Map<String, Object> data = new HashMap<String, Object>();
        // The same formatted balance goes into the wd_show event, so the logged value matches what
        // the label shows.
        data.put("sum_money", decimalFormat.format(RewardProgress.getInstance().getSumMoney()));
        MobclickAgent.onEventObject(getActivity(), "wd_show", data);

        uuidText.setText("id:" + getDeviceCode());

        orderByGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_wd, container, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public void onClick(View view) {
        // Unmatched ids, including the balance label, the overlay and the id label, fall out of
        // the switch without any action.
        switch (view.getId()) {
            case R.id.orderBy1:
                // Each amount option logs its own choice event and a lack_money_show event; the
                // RadioGroup updates the checked state on its own, and nothing else changes here.
                MobclickAgent.onEvent(getActivity(), "wd_100_clt");
                MobclickAgent.onEvent(getActivity(), "lack_money_show");
                break;
            case R.id.orderBy2:
                MobclickAgent.onEvent(getActivity(), "wd_200_clt");
                MobclickAgent.onEvent(getActivity(), "lack_money_show");
                break;
            case R.id.orderBy3:
                MobclickAgent.onEvent(getActivity(), "wd_300_clt");
                MobclickAgent.onEvent(getActivity(), "lack_money_show");
                break;
            case R.id.orderBy4:
                MobclickAgent.onEvent(getActivity(), "wd_500_clt");
                MobclickAgent.onEvent(getActivity(), "lack_money_show");
                break;
            case R.id.wd_rule: //提现规则
                MobclickAgent.onEvent(getActivity(), "wd_rule_clk");
                MobclickAgent.onEvent(getActivity(), "wdrule_dlg_show");
                wdRuleDialog.setVisibility(View.VISIBLE);
                break;
            case R.id.imgBack:
                MobclickAgent.onEvent(getActivity(), "wd_back_clk");
                // Finishing the host activity closes this screen along with anything else that
                // activity holds.
                getActivity().finish();
                break;
            case R.id.wd_now: //立即提现
                MobclickAgent.onEvent(getActivity(), "wd_now_clk");
                MobclickAgent.onEvent(getActivity(), "lack_money_show");
                // The overlay is shown for every tap, whatever the current balance.
                noMoneyDialog.setVisibility(View.VISIBLE);
                break;
            case R.id.btn_rule_close: //提现规则关闭
                MobclickAgent.onEvent(getActivity(), "wdrule_dlg_close");
                wdRuleDialog.setVisibility(View.GONE);
                break;
            case R.id.btn_rule_confirm: //提现规则确定
                MobclickAgent.onEvent(getActivity(), "wdrule_dlg_confirm_clk");
                wdRuleDialog.setVisibility(View.GONE);
                break;
            case R.id.close: //不足提现金额 -- 关闭
                MobclickAgent.onEvent(getActivity(), "lack_money_close_clk");
                noMoneyDialog.setVisibility(View.GONE);
                break;

        }
    }

    // Builds a code from the last digit of the length of each Build property.
    public static String getDeviceCode() {
        String deviceCode = "";
        try {
            String property = "";
            String digits = "";
            property = Build.BOARD;
            digits += property.length()%10;
            property =Build.BRAND;
            digits += property.length()%10;
            property =Build.CPU_ABI;
            digits += property.length()%10;
            property =Build.DEVICE;
            digits += property.length()%10;
            property =Build.DISPLAY;
            digits += property.length()%10;
            property =Build.HOST;
            digits += property.length()%10;
            property =Build.ID;
            digits += property.length()%10;
            property =Build.MANUFACTURER;
            digits += property.length()%10;
            property =Build.MODEL;
            digits += property.length()%10;
            property =Build.PRODUCT;
            digits += property.length()%10;
            property =Build.TAGS;
            digits += property.length()%10;
            property =Build.TYPE;
            digits += property.length()%10;
            property =Build.USER;
            digits += property.length()%10;
            deviceCode = digits;

        } catch (Exception e) {
        }
        return deviceCode;
    }


}
