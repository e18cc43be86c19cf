/*
 * Edit screen for a new share. It gathers body text, media items in a drag grid, toy labels and
 * topic names. Views are bound by PublishPreFragment_, which then calls initViews. Chooser
 * activities report back through onActivityResult, which dispatches on the result code. The
 * preview button then packs text, grid items and tags into a FeedPublishInfo through
 * buildPublishInfo and hands it to PublishActivity.showPreview.
 */
package com.tordelor.bigtoy.fragment.publish;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tordelor.bigtoy.R;
import com.tordelor.bigtoy.activity.publish.ChooseTopicActivity_;
import com.tordelor.bigtoy.activity.publish.ChooseTypeActivity_;
import com.tordelor.bigtoy.activity.publish.PublishActivity;
import com.tordelor.bigtoy.adapter.DragGridAdapter;
import com.tordelor.bigtoy.common.forbid.TabooFilter;
import com.tordelor.bigtoy.model.MediaItem;
import com.tordelor.bigtoy.model.Model;
import com.tordelor.bigtoy.model.Topic;
import com.tordelor.bigtoy.content.request.FeedPublishInfo;
import com.tordelor.bigtoy.util.DensityUtil;
import com.tordelor.bigtoy.util.Logger;
import com.tordelor.bigtoy.view.DragGridView;
import com.tordelor.bigtoy.view.InnerScrollView;

import java.util.ArrayList;
import java.util.List;

public class PublishPreFragment extends Fragment {
    private static final String TAG = PublishPreFragment.class.getSimpleName();

    Topic topic;    //topic passed in through the "topic_detail" argument

    TextView titleText;
    ImageView backIcon;
    TextView topicText;
    Button previewButton; //预览
    LinearLayout chooseLayout;

    EditText contentEdit;
    DragGridView dragGridView;
    TextView hintText;
    TextView carText;
    TextView textLengthHint;
    InnerScrollView innerScrollView;

    DragGridAdapter adapter;
    /**
     * Toy labels shown in carText joined with a full-width comma "，". collectTags appends them as
     * tags.
     */
    public ArrayList<String> selectedToys;
    /**
     * Topic names; seeded from topic in initViews and replaced only by a non-empty setTopics list.
     */
    ArrayList<String> selectedTopics;

    /**
     * Returns null when the grid adapter has no items. Otherwise the masked body text comes first,
     * followed by each grid item and then its description as a "content" item. For example, text
     * "hi" plus items A and B, where B has description "d", gives [content hi, A, B, content d].
     */
    private FeedPublishInfo buildPublishInfo(DragGridAdapter adapter) {
        FeedPublishInfo publishInfo = null;
        List<MediaItem> list = adapter.getItems();
        if (list != null && list.size() != 0) {
            publishInfo = new FeedPublishInfo();
            publishInfo.mFeedTags = collectTags();
            ArrayList<MediaItem> realList = new ArrayList<MediaItem>();
            if(!TextUtils.isEmpty(contentEdit.getText())) {
                String content = TabooFilter.maskForbidden(contentEdit.getText().toString());
                // Writing the masked text back fires the TextWatcher, so the length hint follows
                // the masked length.
                contentEdit.setText(content);
                realList.add(new MediaItem("content", content));
            }
            // The last adapter position is skipped. addMediaItems and onActivityResult also insert
            // at getCount()-1, so that slot always stays the final cell.
            for (int i=0; i<adapter.getCount()-1; i++) {
                MediaItem item = adapter.getItem(i);
                realList.add(item);
                if (!TextUtils.isEmpty(item.mDesContent)) {
                    realList.add(new MediaItem("content", item.mDesContent));
                }
            }
            publishInfo.mFeedEditInfo = realList;
        }
        return publishInfo;
    }

    // highlight the remaining length in the hint text
    private void showTextLength(int length) {
        String lengthStr = getResources().getString(R.string.publish_text_length_hint, length);
        SpannableStringBuilder style = new SpannableStringBuilder(lengthStr);
        String lengthValue = String.valueOf(length);
        int offset = 6;  //start of the number in the hint
        // The span runs from offset over the digit count. For 200 it colours characters 6 to 8,
        // which relies on the formatted resource placing the number at index 6.
        style.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.text_yellow)), offset, offset+lengthValue.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        textLengthHint.setText(style);
    }

    /**
     * INVISIBLE keeps the hidden views' layout space. The button label also records the mode,
     * because publish_pre_preivew_btn compares against "完成".
     */
    void setPreviewMode(boolean isPreviewMode) {
        int visibility = isPreviewMode ? View.INVISIBLE : View.VISIBLE;
        innerScrollView.setVisibility(visibility);
        hintText.setVisibility(visibility);
        chooseLayout.setVisibility(visibility);
        textLengthHint.setVisibility(visibility);
        backIcon.setVisibility(visibility);

        previewButton.setText(isPreviewMode ? "完成" : "预览");
    }

    /**
     * The topics are cloned so that appending toys never changes selectedTopics. Toys are added
     * only while carText shows something other than the car_or_type placeholder, and duplicates
     * between topics and toys are kept.
     */
    private ArrayList<String> collectTags() {
        ArrayList<String> tags;
        if (selectedTopics != null) {
            tags = (ArrayList<String>) selectedTopics.clone();
        } else {
            tags = new ArrayList<String>();
        }
        if (!getResources().getString(R.string.car_or_type).equals(carText.getText().toString())
                && selectedToys != null && selectedToys.size() > 0) {
            for (String toy : selectedToys) {
                tags.add(toy);
            }
        }
        return tags;
    }

    /**
     * 预览和完成按钮的响应事件
     */
    void publish_pre_preivew_btn() {
        // Label "完成" only exits the grid's edit mode. Otherwise a preview needs body text or at
        // least one media item, that is a count above 1, since the final cell is not media.
        if("完成".equals(previewButton.getText())) {
            adapter.exitEditMode();
        } else if(TextUtils.isEmpty(contentEdit.getText()) && adapter.getCount() <= 1) {
            DensityUtil.showToast(getActivity(), "请添加分享内容");
        } else {
            ((PublishActivity)getActivity()).showPreview(buildPublishInfo(adapter));
        }
    }

    /**
     * enableExit runs even when model is null. If carText is null, nothing is added.
     */
    public void addToy(Model model) {
        ((PublishActivity) getActivity()).enableExit();
        if (carText != null) {
            if (model == null) {
                return;
            }
            if (selectedToys == null) {
                selectedToys = new ArrayList<String>();
            }
            String brand = model.mBrandName;
            String name = model.mName;
            // A name already containing the brand is used alone. Otherwise spaces become hyphens
            // and brand and name are joined, e.g. "Hot Wheels" with "Mustang GT" gives
            // "Hot-WheelsMustang-GT". An existing label is not added twice.
            if (name.contains(brand)) {
                if (!selectedToys.contains(name)) {
                    selectedToys.add(name);
                }
            } else {
                brand = brand.replaceAll(" ", "-");
                name = name.replaceAll(" ", "-");
                if (!selectedToys.contains(brand + name)) {
                    selectedToys.add(brand + name);
                }
            }
            // The label is rebuilt from the whole list each time; the list has at least one entry
            // here.
            String toysString = selectedToys.get(0);
            int size = selectedToys.size();
            for(int i = 1; i < size; i++){
                toysString += "，" + selectedToys.get(i);
            }
            carText.setText(toysString);
        }
    }

    /**
     * Empty names are ignored. A duplicate name leaves both the list and the label as they are.
     */
    public void addToyName(String name) {
        if (!TextUtils.isEmpty(name)) {
            if (selectedToys == null) {
                selectedToys = new ArrayList<String>();
            }
            if (!selectedToys.contains(name)) {
                selectedToys.add(name);
                String toysString = selectedToys.get(0);
                int size = selectedToys.size();
                for (int i = 1; i < size; i++) {
                    toysString += "，" + selectedToys.get(i);
                }
                carText.setText(toysString);
            }
        }
    }

    /**
     * Inserts before the final grid cell. It does nothing before initViews creates the adapter or
     * after onDestroy clears it.
     */
    public void addMediaItems(ArrayList<MediaItem> list) {
        if (adapter != null) {
            adapter.addItemsAt(list, adapter.getCount() - 1);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Started for a result with request code 0. onActivityResult dispatches only on the result
     * code.
     */
    void openToyChooser() {
        Intent intent = new Intent(getActivity(), ChooseTypeActivity_.class);
        intent.putExtra("toys", selectedToys);
        startActivityForResult(intent, 0);
    }

    /**
     * A null or empty list restores the car_or_type placeholder, which collectTags reads as "no
     * toys". Otherwise the list is stored as passed and joined with "，".
     */
    public void setToys(ArrayList<String> toys) {
        ((PublishActivity) getActivity()).enableExit();
        selectedToys = toys;
        if (selectedToys != null && selectedToys.size() > 0) {
            String toysString = selectedToys.get(0);
            int size = selectedToys.size();
            for(int i = 1; i < size; i++){
                toysString += "，" + selectedToys.get(i);
            }
            carText.setText(toysString);
        } else {
            carText.setText(getResources().getString(R.string.car_or_type));
        }
    }

    /**
     * Started without a result, so this fragment's onActivityResult gets no reply from it.
     */
    void openTopicChooser() {
        Intent intent = new Intent(getActivity(), ChooseTopicActivity_.class);
        intent.putExtra("topic_detail", topic);
        startActivity(intent);
    }

    /**
     * A null or empty list leaves the previous topics and their label untouched. A non-empty list
     * is stored as passed and joined with "，".
     */
    public void setTopics(ArrayList<String> topics) {
        if (topics != null && topics.size() > 0) {
            selectedTopics = topics;
            String s = topics.get(0);
            int size = topics.size();
            for (int i = 1; i < size; i++) {
                s += "，" + topics.get(i);
            }
            topicText.setText(s);
        }
    }

    /**
     * Same request as openToyChooser, so its result reaches the same onActivityResult branches.
     */
    void openToyChooserFromPreview() {
        Intent intent = new Intent(getActivity(), ChooseTypeActivity_.class);
        intent.putExtra("toys", selectedToys);
        startActivityForResult(intent, 0);
    }

    void openTopicChooserFromPreview() {
        Intent intent = new Intent(getActivity(), ChooseTopicActivity_.class);
        intent.putExtra("topic_detail", topic);
        startActivity(intent);
    }

    void goBack() {
        getActivity().onBackPressed();
    }

    public boolean hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Returns what InputMethodManager reports, true when the keyboard was actually hidden.
        return imm.hideSoftInputFromWindow(contentEdit.getWindowToken(), 0);
    }

    /**
     * Must run after the view fields are bound; PublishPreFragment_.onViewChanged calls it last.
     */
    void initViews() {
        titleText.setText(R.string.my_new_share);
        if (topic != null && !TextUtils.isEmpty(topic.mName)) {
            topicText.setText(topic.mName);
            selectedTopics = new ArrayList<String>();
            selectedTopics.add(topic.mName);
        }
        showTextLength(200);
        contentEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Below 200 characters the hint shows what is left, e.g. 150 typed shows 50. At
                // 200 or more a toast appears instead and the hint keeps its last value.
                if (s.length() < 200) {
                    showTextLength(200 - s.length());
                } else {
                    DensityUtil.showToast(getActivity(), "最多只能输入200个字");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {}
        });

        // The grid listener and item click listener both get this fragment, and the adapter
        // created here is the one buildPublishInfo and onActivityResult use.
        adapter = new DragGridAdapter(getActivity());
        dragGridView.setAdapter(adapter);
        adapter.setListener(new PublishPreCallback(this));
        dragGridView.setOnItemClickListener(new PhotoItemClickListener(this));
        innerScrollView.init();
    }

    /**
     * Returns true only when the back press was used to leave the grid's edit mode.
     */
    public boolean consumeBackPress() {
        if (adapter != null && adapter.isEditMode()) {
            adapter.exitEditMode();
            return true;
        }
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ((PublishActivity) getActivity()).enableExit();
        // 324 carries a list of new media items, inserted before the final grid cell.
        if (resultCode == 324) {
            List<MediaItem> list = (List<MediaItem>) data.getSerializableExtra("path");
            Logger.logError(TAG, "onActivityResult list = " + list);
            adapter.addItemsAt(list, adapter.getCount() - 1);
            Logger.logError(TAG, "onActivityResult mAdapter = " + adapter.getItems() + " " + adapter);
            adapter.notifyDataSetChanged();
        } else if (resultCode == 1307) {
            // 1307 replaces the item at "position" with the returned "info" item. A missing item
            // returns early, and a missing position defaults to -1.
            int p = data.getIntExtra("position", -1);
            MediaItem item = (MediaItem) data.getSerializableExtra("info");
            if (item == null) {
                return;
            }
            adapter.removeItem(p);
            adapter.insertItem(item, p);
            adapter.notifyDataSetChanged();
        } else if(resultCode == 1010) {
            String str = data.getStringExtra("choose_usually");
            addToyName(str);
        }else if(resultCode == 1013){
            ArrayList<String> list=data.getStringArrayListExtra("choose_rest");
            setToys(list);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing and dropping the adapter makes later addMediaItems calls do nothing.
        if(adapter != null) {
            adapter.clear();
            adapter=null;
        }
    }
}
