/*
 * Checks that the account tab's AccountFragment and SurveyResultActivity map a risk score to the
 * same type name at every band edge. It also checks that, with no account, the tab shows only the
 * label. MainActivity opens straight on tab 2 through the TAB_INDEX extra, without logging in.
 * Each score is then fed to the fragment through showAccountInfo and to a new SurveyResultActivity
 * through the SCORE extra.
 */
package com.qualano.android.ui.account;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.qualano.android.AjfApp;
import com.qualano.android.MainActivity;
import com.qualano.android.R;
import com.qualano.android.SurveyResultActivity;
import com.qualano.android.model.UserAccount;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The survey's score bands, 0-20 保守型, 21-40 稳健型, 41-50 成长型, 51-60 激进型, at their edges, as
 * the survey result and the account tab name them (the survey's highest score is 60). Without a
 * score the account tab names no type.
 */
@RunWith(RobolectricTestRunner.class)
public class RiskBandsTest {

    @Test
    public void bothScreensNameTheSameTypeAtEachBandEdge() {
        AjfApp.getInstance().accountInfo = null;
        Intent toAccountTab = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("TAB_INDEX", 2);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, toAccountTab).setup().get();
        // Runs queued main-thread work before the fragment is looked up by its tab tag.
        shadowOf(Looper.getMainLooper()).idle();
        AccountFragment tab = (AccountFragment) main.getSupportFragmentManager().findFragmentByTag(main.getString(R.string.tab_account));
        TextView riskLevel = main.findViewById(R.id.id_risk_level);
        assertEquals("logged out, no score", "风险承受能力：", riskLevel.getText().toString());

        // The lowest and highest score of each band, paired by index with types; for example, 20
        // and 21 fall on either side of the 保守型/稳健型 edge.
        int[] scores = {0, 20, 21, 40, 41, 50, 51, 60};
        String[] types = {"保守型", "保守型", "稳健型", "稳健型", "成长型", "成长型", "激进型", "激进型"};
        for (int i = 0; i < scores.length; i++) {
            UserAccount account = new UserAccount();
            account.score = scores[i];
            // A bare UserAccount with only score set is enough for the tab to name the type.
            tab.showAccountInfo(account);
            assertEquals("account tab, score " + scores[i], "风险承受能力：" + types[i], riskLevel.getText().toString());

            Intent toResult = new Intent(main, SurveyResultActivity.class).putExtra("SCORE", scores[i]);
            SurveyResultActivity result = Robolectric.buildActivity(SurveyResultActivity.class, toResult).setup().get();
            assertEquals("survey result, score " + scores[i], "您的风险承受能力评估结果为：" + types[i],
                    ((TextView) result.findViewById(R.id.id_text_message)).getText().toString());
        }
    }
}
