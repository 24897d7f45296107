/*
 * Shows the signed-in user's account summary (risk tier, investing-strength tier, total and
 * available money) and the entry points to the account sub-screens. Each time the screen resumes
 * with an account, onResume fetches a fresh UserAccount through ModelRequest. AccountUserCallback
 * caches that account in AjfApp and calls showAccountInfo back on this fragment. Each tappable
 * view gets its own listener holding this fragment, and those listeners decide from the cached
 * AjfApp account rather than from the views.
 */
package com.qualano.android.ui.account;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qualano.android.AjfApp;
import com.qualano.android.R;
import com.qualano.android.api.ModelRequest;
import com.qualano.android.model.UserAccount;
import com.qualano.android.util.AmountUtils;
import com.qualano.android.util.DialogUtils;
import com.qualano.android.views.HeaderView;

import java.util.HashMap;
import java.util.Map;

public class AccountFragment extends Fragment {
    private TextView totalMoneyText;
    private TextView moneyText;
    private TextView ongoingText;
    private TextView riskLevelText;
    private TextView investAbilityText;
    private View withdrawButton;
    private View rechargeButton;

    private View acctInfoView;
    private View myInvestmentsView;
    private View myRecordsView;
    private View userInfoView;
    private View changePwdView;

    /**
     * Maps the account's numeric fields onto the label views, so onCreateView must already have
     * bound them. It runs from the signed-out branch of onResume and from AccountUserCallback
     * after a fetch.
     */
    final void showAccountInfo(UserAccount account) {
        /*
        0-20分：保守型
        21-40分：稳健型
        41-50分：成长型
        51-60分：激进型
         */
        int score = account.score;
        String riskLevel = "";
        // Scores below zero or above 60 fall through to an empty tier name. For example, 35 passes
        // the 20 check, stops at the 40 check and shows the steady label.
        if (score < 0) {
            riskLevel = "";
        } else if (score <= 20) {
            riskLevel = getString(R.string.survey_result_conservative);
        } else if (score <= 40) {
            riskLevel = getString(R.string.survey_result_steady);
        } else if (score <= 50) {
            riskLevel = getString(R.string.survey_result_growing);
        } else if (score <= 60) {
            riskLevel = getString(R.string.survey_result_aggressive);
        } else {
            riskLevel = "";
        }
        this.riskLevelText.setText(String.format(getString(R.string.acct_risk_level), riskLevel));
        
        String investLevel = "";
        // Tiers on account.twice use the inclusive upper bounds 2, 6, 8 and 12. A value of 7 skips
        // the first two checks and takes the third tier. Anything above 12 keeps the empty string,
        // and negative values land in the first tier.
        if (account.twice <= 2) {
            investLevel = "一般";
        } else if (account.twice <= 6) {
            investLevel = "较强";
        } else if (account.twice <= 8) {
            investLevel = "强";
        } else if (account.twice <= 12) {
            investLevel = "很强";
        }
        this.investAbilityText.setText(String.format(getString(R.string.acct_invest_level), investLevel));
        
        // A null amount is shown as a fixed zero string, because Double.parseDouble(null) would
        // throw NullPointerException.
        if (account.totalMoney == null) {
            this.totalMoneyText.setText("￥0.00元");
        } else {
            // The amount arrives as a decimal string and is scaled by 100 before formatMoney, so
            // "12.5" reaches it as 1250.0. A non-numeric string throws NumberFormatException.
            this.totalMoneyText.setText("￥" + AmountUtils.formatMoney(Double.parseDouble(account.totalMoney) * 100) + "元");
        }
        
        if (account.availableMoney == null) {
            this.moneyText.setText("￥0.00元");
        } else {
            this.moneyText.setText("￥" + AmountUtils.formatMoney(Double.parseDouble(account.availableMoney) * 100) + "元");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_account, container, false);
        HeaderView headerView = (HeaderView) root.findViewById(R.id.header);
        headerView.showBackButton();
        headerView.setTitle(R.string.acct_title);
        headerView.showRightButton();

        this.acctInfoView = root.findViewById(R.id.id_acct_info);
        this.riskLevelText = (TextView) root.findViewById(R.id.id_risk_level);
        this.investAbilityText = (TextView) root.findViewById(R.id.id_text_invest_ability);
        this.totalMoneyText = (TextView) root.findViewById(R.id.id_txt_total_money);
        this.moneyText = (TextView) root.findViewById(R.id.id_txt_money);
        this.ongoingText = (TextView) root.findViewById(R.id.id_txt_ongoing);
        this.withdrawButton = root.findViewById(R.id.id_btn_withdraw);
        this.rechargeButton = root.findViewById(R.id.id_btn_recharge);
        this.myInvestmentsView = root.findViewById(R.id.it_view_my_investments);
        this.myRecordsView = root.findViewById(R.id.id_text_my_records);
        this.userInfoView = root.findViewById(R.id.id_text_user_info);
        this.changePwdView = root.findViewById(R.id.id_text_change_pwd);

        // Each listener keeps this fragment so it can start activities from it, and so it can
        // finish the host activity when no account is signed in.
        this.acctInfoView.setOnClickListener(new AcctFundClickListener(this));
        this.rechargeButton.setOnClickListener(new RechargeClickListener(this));
        this.withdrawButton.setOnClickListener(new WithdrawClickListener(this));
        this.myInvestmentsView.setOnClickListener(new MyInvestmentClickListener(this));
        this.myRecordsView.setOnClickListener(new MyRecordsClickListener(this));
        this.userInfoView.setOnClickListener(new AcctInfoClickListener(this));
        this.changePwdView.setOnClickListener(new ChangePwdClickListener(this));

        return root;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fetching here rather than in onCreateView runs the request again every time the user
        // comes back to this screen.
        if (AjfApp.getInstance().hasAccount()) {
            Map<String, String> params = new HashMap<String, String>();
            params.put("userId", AjfApp.getInstance().accountInfo.userId);
            ModelRequest req = new ModelRequest(AccountFragment.this.getActivity(), "https://app.lender.example/app/accountsForAPP/findUser", params, UserAccount.class);
            // The loading dialog is handed to the callback, which dismisses it on both success and
            // error.
            Dialog dialog = DialogUtils.showLoadingDialog(getActivity());
            req.execute(new AccountUserCallback(this, dialog));
        } else {
            // When signed out, a fresh UserAccount is rendered so the labels still get text, using
            // whatever defaults that model has.
            UserAccount account = new UserAccount();
            showAccountInfo(account);
        }
    }

}
