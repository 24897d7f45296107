/*
 * Builds a nine-question survey in code and scores it on submit. onCreate makes each question an
 * ItemGroup of Option entries that carry points. It renders each question as a numbered view
 * holding a RadioGroup of DataRadioButtons and keeps the groups in answerGroups in question order.
 * onSubmitClick reads the checked button of every group and sums points into a total, plus a
 * separate twice sum for TWICE options. It posts both sums with the user id through ModelRequest
 * and hands the reply to SurveySubmitCallback while a loading dialog shows.
 */
package com.qualano.android;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.qualano.android.api.ApiRequest;
import com.qualano.android.api.ModelRequest;
import com.qualano.android.model.ItemGroup;
import com.qualano.android.model.ItemType;
import com.qualano.android.model.Option;
import com.qualano.android.model.UserAccount;
import com.qualano.android.util.DialogUtils;
import com.qualano.android.views.DataRadioButton;
import com.qualano.android.views.HeaderView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Implementation of Activity Question Survey Test
 */
public class SurveyActivity extends Activity {

    private LinearLayout questionPanel;
    /**
     * Holds one RadioGroup per question in display order, so index i belongs to question i+1;
     * onSubmitClick relies on this for the number in its prompt.
     */
    private List answerGroups;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_survey);
        HeaderView header = (HeaderView) findViewById(R.id.header);
        header.showBackButton();
        header.setTitle(R.string.survey);
        header.hideRightButton();
        questionPanel = (LinearLayout) findViewById(R.id.id_questions_panel);

        answerGroups = new ArrayList();

        List questionList = new ArrayList();

        // These options are built without an ItemType argument, unlike those of q2 and q3.
        ItemGroup q1 = new ItemGroup();
        q1.groupName = "您的年龄是?";
        q1.getItems().add(new Option("18岁-30岁", 4));
        q1.getItems().add(new Option("31岁-50岁", 6));
        q1.getItems().add(new Option("51岁-64岁", 2));
        q1.getItems().add(new Option("高于65岁(含)", 0));
        questionList.add(q1);

        ItemGroup q2 = new ItemGroup();
        q2.groupName = "您的家庭年收入(折合人民币)为?";
        // q2 and q3 are the only questions that pass ItemType.TWICE, so their points also go into
        // the twice sum. Picking both top options adds 6 + 6 = 12 to twice.
        q2.getItems().add(new Option("10万元（含）以下", 0, ItemType.TWICE));
        q2.getItems().add(new Option("10-50万元（含）", 2, ItemType.TWICE));
        q2.getItems().add(new Option("50-100万元（含）", 4, ItemType.TWICE));
        q2.getItems().add(new Option("100万元以上", 6, ItemType.TWICE));
        questionList.add(q2);

        ItemGroup q3 = new ItemGroup();
        q3.groupName = "您计划用于投资金融类资产额度为?";
        q3.getItems().add(new Option("30万以下", 0, ItemType.TWICE));
        q3.getItems().add(new Option("30-50万（含）", 2, ItemType.TWICE));
        q3.getItems().add(new Option("50-100万（含）", 4, ItemType.TWICE));
        q3.getItems().add(new Option("100万元以上", 6, ItemType.TWICE));
        questionList.add(q3);

        ItemGroup q4 = new ItemGroup();
        q4.groupName = "您的投资经验可以被描述为?";
        q4.getItems().add(new Option("基本无投资经验。仅有银行存款经历", 0));
        q4.getItems().add(new Option("有限投资经验。除拥有银行存款外，还投资过国债、货币市场基金、债券型基金和银行保本型理财产品等低风险金融产品", 2));
        q4.getItems().add(new Option("一般投资经验。除上述金融产品外，还投资过混合型基金、信托融资类银行理财产品等中等风险的金融产品c", 4));
        q4.getItems().add(new Option("丰富投资经验。除上述金融产品外，还投资过股票、期货、外汇、权证等高风险的金融产品", 6));
        questionList.add(q4);

        ItemGroup q5 = new ItemGroup();
        q5.groupName = "您有多少年投资股票、基金、外汇、金融衍生产品、P2P等风险投资品的经验？";
        q5.getItems().add(new Option("没有经验", 0));
        q5.getItems().add(new Option("少于2年（含）", 2));
        q5.getItems().add(new Option("2至5年（含）", 4));
        q5.getItems().add(new Option("5年以上", 6));
        questionList.add(q5);

        ItemGroup q6 = new ItemGroup();
        q6.groupName = "您对风险的态度是？";
        q6.getItems().add(new Option("厌恶风险，不希望本金损失，希望获得稳定回报", 0));
        q6.getItems().add(new Option("可以承受有限风险，保守投资，愿意承担一定幅度的收益波动", 2));
        q6.getItems().add(new Option("可以承受较高风险，寻求较高收益，愿意为此承担有限本金损失", 4));
        q6.getItems().add(new Option("不介意风险，愿意承担为期较长期间的投资的负面波动", 6));
        questionList.add(q6);

        ItemGroup q7 = new ItemGroup();
        q7.groupName = "您的投资目的与收益期望值是";
        q7.getItems().add(new Option("在本金安全的情况下，投资收益必须达到我的最低要求，例如同期定期存款收益", 0));
        q7.getItems().add(new Option("在本金安全或者本金损失可能性极低的情况下，我愿意接受投资收益适当的波动，以便有可能获得大于同期存款的收益", 2));
        q7.getItems().add(new Option("在本金安全或者有较大保障的情况下，我愿意接受投资收益的波动，以便有可能获得大于同期存款的收益", 4));
        q7.getItems().add(new Option("在本金有一定保障的情况下，我愿意承担本金小幅损失的风险，以便有可能获得较高的投资收益", 6));
        // q7 and q9 go above 6 points. Picking the top option everywhere gives a total of 7 × 6 +
        // 10 + 8 = 60.
        q7.getItems().add(new Option("为获得一定的投资回报，愿意承担投资产品市值较大波动导致本金损失的风险", 8));
        q7.getItems().add(new Option("以获得高投资回报为目的，愿意承担投资产品市值高波动性而导致本金大比例损失的风险", 10));
        questionList.add(q7);

        ItemGroup q8 = new ItemGroup();
        q8.groupName = "您计划的投资期限是多久c";
        q8.getItems().add(new Option("半年（含）以下，暂时对空闲资金进行保值操作，对其流动性要求极高", 0));
        q8.getItems().add(new Option("半年至1年（含），我可能会随时动用投资资金，对其流动性要求较高c", 2));
        q8.getItems().add(new Option("1年至2年（含），在此期间我一般不会动用投资资金，对其流动性有一定要求", 4));
        q8.getItems().add(new Option("2年以上，为达到理想目标，我会持续地进行投资", 6));
        questionList.add(q8);

        ItemGroup q9 = new ItemGroup();
        q9.groupName = "您投资的产品价值出现何种程度的波动时，您会采取止损措施";
        q9.getItems().add(new Option("本金无损失，但收益未达到预期c", 0));
        q9.getItems().add(new Option("本金10%（含）以内的亏损", 2));
        q9.getItems().add(new Option("本金10%-30%（含）的亏损", 4));
        q9.getItems().add(new Option("本金30%-50%（含）的亏损", 6));
        q9.getItems().add(new Option("本金50%以上的亏损", 8));
        questionList.add(q9);

        // i numbers questions from 1 and advances with the iterator, so the first question is
        // shown as 1、 followed by its text.
        int i = 1;
        LayoutInflater inflater = LayoutInflater.from(this);
        for (Iterator it = questionList.iterator(); it.hasNext(); i++) {

            ItemGroup question = (ItemGroup) it.next();
            // Inflated without a parent; it is attached to questionPanel at the end of each pass.
            View question_view = inflater.inflate( R.layout.view_survey_question, null);
            TextView question_text = (TextView) question_view.findViewById(R.id.id_text_question);
            question_text.setText((new StringBuilder()).append(i).append("、").append(question.groupName).toString());
            LinearLayout answerPanel = (LinearLayout) question_view.findViewById(R.id.id_question_panel);
            // A fresh RadioGroup per question keeps choices in different questions independent.
            // Each DataRadioButton carries its Option so submit can read the points back.
            RadioGroup radioGroup = new RadioGroup(this);
            for (Iterator it2 = question.getItems().iterator(); it2.hasNext();) {
                Option option = (Option) it2.next();
                DataRadioButton radioButton = new DataRadioButton(this);
                radioButton.setData(option);
                radioGroup.addView(radioButton);
            }

            answerPanel.addView(radioGroup);
            // Added in the same order as questionList, keeping each answerGroups index aligned
            // with its question number.
            answerGroups.add(radioGroup);
            questionPanel.addView(question_view);
        }
    }

    public void onSubmitClick(View view) {
        int twice = 0;
        int totalScore = 0;

        // Stops at the first unanswered question. If question 3 has no checked button, the toast
        // names question 3 and nothing is sent.
        for (int i = 0; i < answerGroups.size(); i++) {
            RadioGroup group = (RadioGroup) answerGroups.get(i);
            // getCheckedRadioButtonId returns -1 when nothing is checked, and findViewById then
            // yields null, which the next check catches.
            DataRadioButton rb = (DataRadioButton) group.findViewById(group
                    .getCheckedRadioButtonId());
            if (rb == null) {
                Toast.makeText(this, "请回答第" + (i + 1) + "题再提交。",
                        Toast.LENGTH_LONG).show();
                return;
            }

            Option option = (Option) rb.getData();
            // Example: picks worth 6, 2, 4, 2, 2, 2, 4, 2, 2, where the 2 and 4 in second and
            // third place are TWICE options, give a total of 26 and twice of 6.
            totalScore += option.points;
            if (option.type == ItemType.TWICE) {
                twice += option.points;
            }
        }

        Map parameters = new HashMap();
        // Relies on accountInfo having been set, as LoginCallback does after a successful login; a
        // null account would throw on the next line.
        UserAccount account = AjfApp.getInstance().accountInfo;
        parameters.put("userId", account.userId);
        // Both sums are sent as strings, and the reply is parsed as a UserAccount.
        parameters.put("score", String.valueOf(totalScore));
        parameters.put("twice", String.valueOf(twice));

        ApiRequest apiRequest = new ModelRequest(this, "https://app.example/app/accountsForAPP/updateScore", parameters, UserAccount.class);
        // The dialog is shown before sending and handed to SurveySubmitCallback along with the
        // account and both sums.
        Dialog dialog = DialogUtils.showLoadingDialog(this);
        apiRequest.send(new SurveySubmitCallback(this, dialog, account,
                totalScore, twice));
    }
}
