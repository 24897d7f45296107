/*
 * Main screen that hosts four tabs in a FragmentTabHost, built from three parallel arrays of
 * fragment classes, icons and titles indexed together. onCreate builds each tab indicator, passes
 * banner articles only to the home tab, and gives the third tab its own click handler. It then
 * starts UpdateCheckTask with a loading dialog. onNewIntent stores each new intent so that
 * onResume can act on the TAB_INDEX and pStatus extras, and it removes each extra after use so
 * that later resumes do not repeat it.
 */
package com.qualano.android;

import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTabHost;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import com.qualano.android.model.Article;
import com.qualano.android.ui.account.AccountFragment;
import com.qualano.android.ui.home.HomeBannerFragment;
import com.qualano.android.ui.invest.InvestFragment;
import com.qualano.android.ui.about.AboutUsFragment;
import com.qualano.android.util.AmountUtils;
import com.qualano.android.util.UpdateCheckTask;

import java.util.ArrayList;

public class MainActivity extends FragmentActivity {

    /**
     * Assigned in onCreate, and both onBackPressed and onResume depend on it being set.
     */
    FragmentTabHost tabHost;

    /**
     * Kept as a field because it inflates both the tab indicators and the update dialog's view.
     */
    private LayoutInflater      inflater;

    /**
     * 每个tab的Fragment类
     */
    private Class tabClasses[] = {
            HomeBannerFragment.class,      // 首页
            InvestFragment.class,          // 投资产品
            AccountFragment.class,         // 账户信息
            AboutUsFragment.class          // 更多关于...
    };

    /**
     * tab上的图标
     */
    private int tabIcons[] = {

            R.drawable.tab_home,
            R.drawable.tab_invest,
            R.drawable.tab_account,
            R.drawable.tab_more
    };

    /**
     * tab上的文字。
     */
    private int tabTitles[] = {

            R.string.tab_home,
            R.string.tab_invest,
            R.string.tab_account,
            R.string.tab_more
    };


    @Override
    public void onBackPressed() {

        // Back on any other tab first returns to the home tab, and only Back from tab 0 falls
        // through to the default, which closes the activity.
        if (tabHost.getCurrentTab() != 0) {
            tabHost.setCurrentTab(0);
        } else {

            super.onBackPressed();
        }
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);

        inflater = LayoutInflater.from(this);

        tabHost = (FragmentTabHost) findViewById(android.R.id.tabhost);

        // setup must come before any addTab call, because it binds the fragment manager and the
        // container that receives each tab's fragment.
        tabHost.setup(this, getSupportFragmentManager(), R.id.realTabContent);

        // i indexes tabClasses, tabIcons and tabTitles together, so the three arrays must keep the
        // same length and order. tabClasses.length sets the tab count.
        for (int i = 0; i < tabClasses.length; i++) {
            // The tag is the localized title, so two tabs with the same title would share a tag.
            TabHost.TabSpec tabSpec = tabHost.newTabSpec(getString(tabTitles[i]));
            View view = inflater.inflate(R.layout.main_tab_item_view, null);
            ImageView imageView = (ImageView) view.findViewById(R.id.imageview);
            imageView.setImageResource(tabIcons[i]);
            TextView textView = (TextView) view.findViewById(R.id.textview);
            textView.setText(tabTitles[i]);

            tabSpec.setIndicator(view);

            // Every tab except the home banner receives null arguments.
            Bundle data = null;
            if (tabClasses[i] == HomeBannerFragment.class) {
                data = new Bundle();
                ArrayList<Article> articles = new ArrayList<>();
                articles.add(new Article(R.drawable.ad1, R.string.ad1));
                articles.add(new Article(R.drawable.ad2, R.string.ad2));
                articles.add(new Article(R.drawable.ad3, R.string.ad3));
                articles.add(new Article(R.drawable.ad4, R.string.ad4));
                // Four ad articles go under the key ADS, and putParcelableArrayList requires
                // Article to be Parcelable.
                data.putParcelableArrayList("ADS", articles);
            }
            tabHost.addTab(tabSpec,tabClasses[i],data);
        }

        // Index 2 is AccountFragment by array order, and this replaces that tab view's click
        // listener with MainTabClickListener.
        tabHost.getTabWidget().getChildTabViewAt(2).setOnClickListener(new MainTabClickListener(this));
        /*
         * this code will remove demarcation line of the tab on API levels above 10
         */
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
            tabHost.getTabWidget().setShowDividers(LinearLayout.SHOW_DIVIDER_NONE);
        }


        // check for updates
        View v = inflater.inflate(R.layout.loading_dialog, null);// 得到加载view
        // Only the inner dialog_view layout is used as the dialog's content below.
        LinearLayout layout = (LinearLayout) v.findViewById(R.id.dialog_view);// 加载布局

        ImageView loadingImage = (ImageView) v.findViewById(R.id.img);
        TextView tipTextView = (TextView) v.findViewById(R.id.tipTextView);// 提示文字
        // 加载动画
        Animation loadingAnimation = AnimationUtils.loadAnimation(
                this, R.anim.loading_animation);

        loadingImage.startAnimation(loadingAnimation);
        tipTextView.setText("正在检查更新");// 设置加载信息

        // The dialog is built and styled here but handed to UpdateCheckTask rather than shown in
        // this method.
        Dialog loadingDialog = new Dialog(this,R.style.loading_dialog);// 创建自定义样式dialog

        // Cancelable, so the user can dismiss the update check with Back.
        loadingDialog.setCancelable(true);// 可以用“返回键”取消
        loadingDialog.setContentView(layout, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.FILL_PARENT));// 设置布局
        // Runs in onCreate, so every time the activity is recreated it checks for updates again.
        new UpdateCheckTask(this, loadingDialog) .execute();
    }

    @Override
    public void onNewIntent(Intent newIntent) {
        super.onNewIntent(newIntent);
        // Without setIntent, getIntent in onResume would keep returning the original launch intent
        // and would miss extras delivered here.
        this.setIntent(newIntent);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getIntent().hasExtra("TAB_INDEX")) {
            // If the extra is not an int, getIntExtra returns the current tab and the selection
            // does not change.
            tabHost.setCurrentTab(getIntent().getIntExtra("TAB_INDEX", tabHost.getCurrentTab()));
            // Removed so a later resume does not jump back to this tab.
            getIntent().removeExtra("TAB_INDEX");
        }

        if (getIntent().hasExtra("pStatus")) {
            AmountUtils.logBundle(getIntent().getExtras());

            // pStatus may arrive as a String or an int, and only a value of 10 in either form
            // counts as success. A String "10" or an int 10 leads to "开户成功", while a String "00"
            // fails both tests, because the int lookup falls back to 9.
            if (!"10".equals(getIntent().getStringExtra("pStatus"))
                 && 10 != getIntent().getIntExtra("pStatus", 9)) {
                Toast.makeText(this, "环迅开户失败，您可以登录后重新开户！", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this, "开户成功", Toast.LENGTH_SHORT).show();
            }
            // Cleared so the toast appears once per delivered result.
            getIntent().removeExtra("pStatus");
        }
    }
}
