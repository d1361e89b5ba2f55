package app.miteren.cn.pop;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.miteren.cn.utils.AppUtils;
import app.miteren.cn.utils.StatusBarUtils;

/**
 * Shows the chosen photos (PhotoManager.selectedImages) one per page, starting at the index in
 * the "ID" extra; "删除" takes the shown photo out of the selection.
 */
public class GalleryActivity extends Activity {
    private static final int PREVIEW_SIZE = 1080;

    private ViewPager viewPager;
    private TextView indexText;
    private PagerAdapter pagerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBar(this);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.BLACK);

        LinearLayout bar = newBar(this, "返回");
        indexText = new TextView(this);
        indexText.setTextColor(Color.WHITE);
        indexText.setGravity(Gravity.CENTER);
        bar.addView(indexText, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        Button deleteButton = new Button(this);
        deleteButton.setText("删除");
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteCurrent();
            }
        });
        bar.addView(deleteButton);
        root.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        viewPager = new ViewPager(this);
        pagerAdapter = new PagerAdapter() {
            @Override
            public int getCount() {
                return PhotoManager.selectedImages.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView imageView = new ImageView(GalleryActivity.this);
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                CameraImageItem item = PhotoManager.selectedImages.get(position);
                Bitmap bitmap = BitmapCache.decodeSampled(item.getImagePath(), PREVIEW_SIZE);
                imageView.setImageBitmap(bitmap != null ? bitmap : item.getBitmap());
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public int getItemPosition(Object object) {
                return POSITION_NONE;
            }
        };
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateIndex();
            }
        });
        root.addView(viewPager, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        setContentView(root);

        viewPager.setCurrentItem(getIntent().getIntExtra("ID", 0), false);
        updateIndex();
    }

    /**
     * The top bar of the photo screens: a button with the given text that closes the activity;
     * the caller adds the rest.
     */
    static LinearLayout newBar(final Activity activity, String backText) {
        LinearLayout bar = new LinearLayout(activity);
        bar.setOrientation(LinearLayout.HORIZONTAL);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        int padding = AppUtils.dpToPx(10.0);
        bar.setPadding(padding, padding, padding, padding);
        Button backButton = new Button(activity);
        backButton.setText(backText);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });
        bar.addView(backButton);
        return bar;
    }

    private void updateIndex() {
        indexText.setText((viewPager.getCurrentItem() + 1) + "/" + PhotoManager.selectedImages.size());
    }

    private void deleteCurrent() {
        int position = viewPager.getCurrentItem();
        if (position < PhotoManager.selectedImages.size()) {
            PhotoManager.selectedImages.remove(position);
            if (PhotoManager.loadedCount > PhotoManager.selectedImages.size()) {
                PhotoManager.loadedCount = PhotoManager.selectedImages.size();
            }
        }
        if (PhotoManager.selectedImages.isEmpty()) {
            setResult(RESULT_OK);
            finish();
            return;
        }
        pagerAdapter.notifyDataSetChanged();
        updateIndex();
        setResult(RESULT_OK);
    }
}
