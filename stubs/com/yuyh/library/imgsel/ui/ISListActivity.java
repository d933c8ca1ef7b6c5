/*
 * Lays the images out one per row in a ListView rather than the library's grid of thumbnails, and
 * reads neither needCamera nor rememberSelected, so there is no camera entry and the chosen set
 * starts empty each time the screen opens.
 */
package com.yuyh.library.imgsel.ui;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.yalantis.ucrop.UCrop;
import com.yuyh.library.imgsel.ISNav;
import com.yuyh.library.imgsel.config.ISListConfig;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Stand-in for the image picker library's screen (com.yuyh.library.imgsel.ui), reduced to its
 * result contract: it lists the images stored on the device (MediaStore, and the Pictures/DCIM
 * folders), newest first, with the app's thumbnail loader; a tap picks one (single choice, cropped
 * first when the settings ask) or toggles it (multiple choice, then the confirm button), and the
 * chosen paths come back as RESULT_OK with the ArrayList&lt;String&gt; extra {@link #INTENT_RESULT}.
 */
public class ISListActivity extends Activity {

    public static final String INTENT_CONFIG = "config";
    public static final String INTENT_RESULT = "result";
    private static final int REQUEST_CROP = UCrop.REQUEST_CROP;

    private ISListConfig config;
    private final List<String> images = new ArrayList<>();
    private final List<String> chosen = new ArrayList<>();
    private Button confirm;
    private String cropOutput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        config = (ISListConfig) getIntent().getSerializableExtra(INTENT_CONFIG);
        if (config == null) {
            config = new ISListConfig();
        }
        images.addAll(findImages());

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(this);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setBackgroundColor(Color.rgb(0x2b, 0x2b, 0x2b));
        Button back = new Button(this);
        back.setText("<");
        back.setOnClickListener(v -> {
            setResult(RESULT_CANCELED);
            finish();
        });
        bar.addView(back);
        TextView title = new TextView(this);
        title.setText(config.title);
        title.setTextColor(Color.WHITE);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        confirm = new Button(this);
        confirm.setOnClickListener(v -> finishWith(chosen));
        confirm.setVisibility(config.multiSelect ? View.VISIBLE : View.GONE);
        bar.addView(confirm);
        root.addView(bar);

        ListView list = new ListView(this);
        list.setAdapter(new Adapter());
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onImageClicked(images.get(position));
                ((BaseAdapter) parent.getAdapter()).notifyDataSetChanged();
            }
        });
        TextView empty = new TextView(this);
        empty.setText("No images");
        empty.setGravity(Gravity.CENTER);
        root.addView(empty, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                images.isEmpty() ? ViewGroup.LayoutParams.MATCH_PARENT : 0));
        root.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
        updateConfirm();
    }

    void onImageClicked(String path) {
        if (!config.multiSelect) {
            if (config.needCrop) {
                crop(path);
            } else {
                List<String> one = new ArrayList<>();
                one.add(path);
                finishWith(one);
            }
            return;
        }
        if (chosen.contains(path)) {
            chosen.remove(path);
        } else if (chosen.size() < config.maxNum) {
            chosen.add(path);
        }
        updateConfirm();
    }

    private void updateConfirm() {
        confirm.setText(config.btnText + " (" + chosen.size() + "/" + config.maxNum + ")");
        confirm.setEnabled(!chosen.isEmpty());
    }

    private void crop(String path) {
        File dir = getExternalCacheDir() != null ? getExternalCacheDir() : getCacheDir();
        File out = new File(dir, "crop_" + System.currentTimeMillis() + ".jpg");
        cropOutput = out.getAbsolutePath();
        UCrop.of(Uri.fromFile(new File(path)), Uri.fromFile(out)).withAspectRatio(1, 1).start(this, REQUEST_CROP);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CROP && resultCode == RESULT_OK && cropOutput != null) {
            List<String> one = new ArrayList<>();
            one.add(cropOutput);
            finishWith(one);
        }
    }

    private void finishWith(List<String> paths) {
        Intent intent = new Intent();
        intent.putStringArrayListExtra(INTENT_RESULT, new ArrayList<>(paths));
        setResult(RESULT_OK, intent);
        finish();
    }

    private List<String> findImages() {
        Set<String> found = new LinkedHashSet<>();
        try (Cursor c = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null,
                MediaStore.Images.Media.DATE_MODIFIED + " DESC")) {
            while (c != null && c.moveToNext()) {
                String path = c.getString(0);
                if (path != null && new File(path).isFile()) {
                    found.add(path);
                }
            }
        } catch (RuntimeException e) {
            // no media store access: the folders below are listed
        }
        List<File> files = new ArrayList<>();
        collect(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), files, 0);
        collect(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), files, 0);
        collect(getExternalFilesDir(Environment.DIRECTORY_PICTURES), files, 0);
        files.sort((a, b) -> Long.compare(b.lastModified(), a.lastModified()));
        for (File f : files) {
            found.add(f.getAbsolutePath());
        }
        return new ArrayList<>(found);
    }

    private static void collect(File dir, List<File> out, int depth) {
        File[] children = dir == null || depth > 3 ? null : dir.listFiles();
        if (children == null) {
            return;
        }
        for (File f : children) {
            String name = f.getName().toLowerCase();
            if (f.isDirectory()) {
                collect(f, out, depth + 1);
            } else if (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png") || name.endsWith(".webp")) {
                out.add(f);
            }
        }
    }

    private class Adapter extends BaseAdapter {
        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public Object getItem(int position) {
            return images.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LinearLayout row = (LinearLayout) convertView;
            if (row == null) {
                row = new LinearLayout(ISListActivity.this);
                row.setGravity(Gravity.CENTER_VERTICAL);
                int size = (int) (72 * getResources().getDisplayMetrics().density);
                ImageView thumb = new ImageView(ISListActivity.this);
                thumb.setScaleType(ImageView.ScaleType.CENTER_CROP);
                row.addView(thumb, new LinearLayout.LayoutParams(size, size));
                TextView name = new TextView(ISListActivity.this);
                name.setPadding(size / 6, 0, 0, 0);
                row.addView(name, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            }
            String path = images.get(position);
            ISNav.getInstance().displayImage(ISListActivity.this, path, (ImageView) row.getChildAt(0));
            TextView name = (TextView) row.getChildAt(1);
            name.setText((chosen.contains(path) ? "\u2713 " : "") + new File(path).getName());
            return row;
        }
    }
}
