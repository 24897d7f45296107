package com.qualano.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** The nine answers submitted as a score, and the risk type named from it. */
public class SurveyTest extends AppTestBase {

    @Test
    public void answersSubmitTheScoreAndNameTheRiskType() {
        // The seeded user has a score, so the login goes to MainActivity; the survey is started as
        // LoginActivity starts it for a user without one.
        shadowOf(login().get()).clearNextStartedActivities();
        SurveyActivity survey = Robolectric.buildActivity(SurveyActivity.class).setup().get();
        List<RadioGroup> questions = new ArrayList<>();
        collect(survey.findViewById(R.id.id_questions_panel), questions);
        assertEquals(9, questions.size());
        // No two answers of a question read alike, so each score has its own text.
        for (RadioGroup question : questions) {
            Set<String> answers = new HashSet<>();
            for (int i = 0; i < question.getChildCount(); i++) {
                answers.add(((TextView) question.getChildAt(i)).getText().toString());
            }
            assertEquals(question.getChildCount(), answers.size());
        }

        // The last answer of each question: 0+6+6+6+6+6+10+6+8 = 54 points, 12 of them "twice".
        for (RadioGroup question : questions) {
            if (question != questions.get(4)) {
                question.getChildAt(question.getChildCount() - 1).performClick();
            }
        }
        survey.onSubmitClick(null);
        assertEquals("请回答第5题再提交。", toast());
        assertNull(shadowOf(survey).getNextStartedActivity());

        questions.get(4).getChildAt(3).performClick();
        survey.onSubmitClick(null);
        waitFor(survey::isFinishing);
        assertEquals(54, AjfApp.getInstance().accountInfo.score);
        assertEquals(12, AjfApp.getInstance().accountInfo.twice);

        SurveyResultActivity result = next(survey, SurveyResultActivity.class).get();
        assertEquals("您的风险承受能力评估结果为：激进型", ((TextView) result.findViewById(R.id.id_text_message)).getText().toString());
    }

    private static void collect(View view, List<RadioGroup> groups) {
        if (view instanceof RadioGroup) {
            groups.add((RadioGroup) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), groups);
            }
        }
    }
}
