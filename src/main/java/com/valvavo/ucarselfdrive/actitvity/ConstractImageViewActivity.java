/*
 * Image viewer screen. initView takes the url list and the start index from the intent and shows
 * that image. Each tap moves the index forward with wrap-around and reloads. showImage keeps an
 * "n/total" counter in the right side of the title in step with the index.
 */
package com.valvavo.ucarselfdrive.actitvity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.applibrary.base.BaseActivity;
import com.android.applibrary.http.NetworkManager;
import com.android.volley.toolbox.ImageCutType;
import com.wlzl.dongjianchuxing.R;

import java.util.ArrayList;

/**
 * Shows the images of "image_urls" one at a time under the "title" extra, starting at
 * "image_index"; a tap on the image shows the next one.
 */
public class ConstractImageViewActivity extends BaseActivity {
    private ArrayList<String> imageUrls;
    private int index;
    private ImageView ivImage;
    private TextView tvTitleRight;

    @Override
    public int setTitleLayout() {
        return R.layout.base_title;
    }

    @Override
    public int setContentView() {
        return R.layout.activity_image_view;
    }

    @Override
    public void initView() {
        ((TextView) findViewById(R.id.tv_title)).setText(getIntent().getStringExtra("title"));
        tvTitleRight = (TextView) findViewById(R.id.tv_title_right);
        ivImage = (ImageView) findViewById(R.id.iv_contract_image);
        imageUrls = getIntent().getStringArrayListExtra("image_urls");
        // Defaults to 0, the first image, when the starter gives no index.
        index = getIntent().getIntExtra("image_index", 0);
        showImage();
    }

    @Override
    public void initListener() {
        findViewById(R.id.ib_title_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ivImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The size check also keeps the modulo below from dividing by zero on an empty
                // list.
                if (imageUrls != null && !imageUrls.isEmpty()) {
                    // Wraps to the first image after the last: with 3 urls, index 2 becomes
                    // (2+1)%3 = 0.
                    index = (index + 1) % imageUrls.size();
                    showImage();
                }
            }
        });
    }

    private void showImage() {
        // With no list, or a start index past its end, no image is loaded and the counter is not
        // set.
        if (imageUrls == null || index >= imageUrls.size()) {
            return;
        }
        tvTitleRight.setVisibility(View.VISIBLE);
        // index is zero-based, so the counter shows index+1, for example 1/3 for the first image.
        tvTitleRight.setText((index + 1) + "/" + imageUrls.size());
        // The two zeros mean no placeholder and no error image, and ORIGINAL keeps the image at
        // full size.
        NetworkManager.instance().loadImageForFile(imageUrls.get(index), ivImage, 0, 0, ImageCutType.ORIGINAL);
    }
}
