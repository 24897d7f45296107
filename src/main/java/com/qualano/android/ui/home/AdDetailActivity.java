package com.qualano.android.ui.home;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.qualano.android.R;
import com.qualano.android.model.Article;
import com.qualano.android.views.HeaderView;

public class AdDetailActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ad_detail);

        HeaderView headerView = (HeaderView) findViewById(R.id.header);
        headerView.setTitle(R.string.activity_detail);
        headerView.showBackButton();
        // The intent must carry an Article under "AD". article.imageResId is used as a drawable
        // resource id for the image background, and article.textResId is used as the text.
        Article article = getIntent().getParcelableExtra("AD");
        ImageView imageView = (ImageView) findViewById(R.id.id_img);
        imageView.setBackgroundResource(article.imageResId);
        TextView textView = (TextView) findViewById(R.id.id_txt);
        textView.setText(article.textResId);
    }
}
