/*
 * Shows one dream entry passed as a Serializable DreamInfo extra. Its title and description are
 * copied into the layout, and the back image closes the screen with a custom exit animation.
 */
package com.teltenex.calculator.lifeServices;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.teltenex.calculator.R;

/**
 * 解梦详情：显示解梦列表或心理学解梦中一条的标题和完整解释（extra "newDream"）
 */
public class DreamDetailsActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.life_layout_dream_details);
        // The extra must be present under the key newDream and must be a DreamInfo for this cast.
        DreamInfo dream = (DreamInfo) getIntent().getSerializableExtra("newDream");
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.life_dream_details);
        ((TextView) findViewById(R.id.tv_dream_title)).setText(dream.getTitle());
        ((TextView) findViewById(R.id.tv_des)).setText(dream.getDescription());
        findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                // Called right after finish, so the exit uses these animations instead of the
                // default transition.
                overridePendingTransition(R.anim.out_anim, R.anim.enter_anim);
            }
        });
    }
}
