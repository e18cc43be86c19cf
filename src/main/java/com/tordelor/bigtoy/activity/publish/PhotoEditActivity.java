/*
 * Screen for editing one photo media item: it shows the picture with its part tags laid over it,
 * edits a title and a description, and opens mosaic, crop and part editors for results. setupViews
 * fills the fields from info and registers a one-shot layout listener. Once the frame is measured,
 * that listener posts a delayed image load, and the load listener then places part views over the
 * picture. saveAndFinish writes the filtered text back into info and returns it with its list
 * position. onActivityResult either swaps in a new info and reloads, or shows a new file path.
 */
package com.tordelor.bigtoy.activity.publish;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.tordelor.bigtoy.common.BaseFragmentActivity;
import com.tordelor.bigtoy.common.ImageOptions;
import com.tordelor.bigtoy.common.forbid.TabooFilter;
import com.tordelor.bigtoy.model.MediaItem;
import com.tordelor.bigtoy.model.PartItem;
import com.tordelor.bigtoy.view.eview.OnItemSelectedListener;

public class PhotoEditActivity extends BaseFragmentActivity implements OnItemSelectedListener {
    /**
     * List index read from the launching intent and sent back unchanged in the result intent.
     */
    int position;
    MediaItem info;

    TextView titleView;
    TextView doneView;
    EditText titleEdit;
    EditText desEdit;
    TextView textLengthHint;
    ImageView pictureView;
    FrameLayout contentLayout;

    /**
     * Measured size of contentLayout, written by the layout listener just before the first image
     * load; 0 until then.
     */
    int viewWidth;
    int viewHeight;

    void setupViews() {
        titleView.setText("编辑图片");
        doneView.setVisibility(View.VISIBLE);
        doneView.setText("完成");

        // The frame has no size before its first layout, so the image load waits for this
        // listener, which measures the frame and then calls loadInfoImage.
        contentLayout.getViewTreeObserver().addOnGlobalLayoutListener(new PhotoEditLayoutListener(this));

        if (!TextUtils.isEmpty(info.mTitle)) {
            titleEdit.setText(info.mTitle);
        }

        if (!TextUtils.isEmpty(info.mDesContent)) {
            desEdit.setText(info.mDesContent);
            // The counter shows how many of 200 characters are left; e.g. a 150-character
            // description shows 50.
            textLengthHint.setText(String.valueOf(200 - info.mDesContent.length()));
        } else {
            textLengthHint.setText(String.valueOf(200));
        }

        // The watcher is attached after the initial setText, so filling in the saved description
        // does not pass through it.
        desEdit.addTextChangedListener(new PhotoEditTextWatcher(this));

        // Touching the picture area closes the description keyboard.
        contentLayout.setOnTouchListener(new PhotoEditTouchListener(this));
    }


    /**
     * A null info does nothing; otherwise the load runs 100 ms later through a Handler on the
     * calling thread's looper.
     */
    void loadInfoImage(final MediaItem info) {
        if (info != null) {
            Handler handler = new Handler();
            Runnable run = new PhotoEditLoadRunnable(this, info);
            handler.postDelayed(run, 100);
        }
    }

    void goBack() {
        onBackPressed();
    }

    public void hideKeyboard(EditText editText) {
        if (editText != null) {
            InputMethodManager inputMethod = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethod.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }

    @Override
    public void onItemSelected(PartItem part) {
        // Removes the part from info's list by equals; a part that is not in the list changes
        // nothing.
        info.mPartList.remove(part);
    }

    void saveAndFinish() {
        if (info != null) {
            // 更新标题
            if (!TextUtils.isEmpty(titleEdit.getText())) {
                String title = titleEdit.getText().toString();
                // The title is stored after TabooFilter.maskForbidden; an empty field clears it to
                // null.
                info.mTitle = TabooFilter.maskForbidden(title);
            } else {
                info.mTitle = null;
            }
            // 更新描述
            if (!TextUtils.isEmpty(desEdit.getText())) {
                String des = desEdit.getText().toString();
                // A description of only whitespace counts as empty, so "   " is stored as null
                // rather than masked.
                if (TextUtils.isEmpty(des.trim())) {
                    info.mDesContent = null;
                } else {
                    info.mDesContent = TabooFilter.maskForbidden(des);
                }
            } else {
                info.mDesContent = null;
            }
        }

        // Result code 1307 carries the position and the possibly updated info back to the caller,
        // even when info is null.
        Intent intent = new Intent();
        intent.putExtra("position", position);
        intent.putExtra("info", info);
        setResult(1307, intent);
        finish();
    }


    void openPartEditor() {
        // The part editor receives the whole item, while the mosaic and crop editors below receive
        // only its file path.
        Intent intent = new Intent(this, FeedEditPartActivity_.class);
        intent.putExtra("info", info);
        startActivityForResult(intent, 0);
    }

    void openMosaicEditor() {
        Intent intent = new Intent(this, FeedEditMosaicActivity_.class);
        intent.putExtra("path", info.mValue);
        startActivityForResult(intent, 1);
    }

    void openCropEditor() {
        Intent intent = new Intent(this, FeedEditCropActivity_.class);
        intent.putExtra("path", info.mValue);
        // The crop editor is told not to lock the aspect ratio.
        intent.putExtra("fixedAspectRatio", false);
        startActivityForResult(intent, 2);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Branches on the result code the editor returns. 756624 takes a returned info if one is
        // present and reloads the image and its parts. 12335438 and 343564645 go on to read a new
        // path. Any other code, including a cancel, leaves everything as it is.
        switch (resultCode) {
            case 756624:
                if (data.getSerializableExtra("info") != null) {
                    info = (MediaItem) data.getSerializableExtra("info");
                }
                loadInfoImage(info);
                return;
            case 12335438:
                break;
            case 343564645:
                break;
            default:
                return;
        }

        String path = data.getStringExtra("path");
        if (!TextUtils.isEmpty(path)) {
            // Only the picture is redrawn and mValue updated; the part views already in the frame
            // are left in place.
            ImageLoader.getInstance().displayImage("file://" + path, pictureView, ImageOptions.getMemoryOptions());
            info.mValue = path;
        }
    }
}
