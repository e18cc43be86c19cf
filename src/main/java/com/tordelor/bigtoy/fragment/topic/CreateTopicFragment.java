/*
 * Form for creating a new topic. The name and brief fields share one text watcher, and
 * updateButtonState allows creation only when both are filled. submitTopic screens both texts with
 * TabooFilter before asking the server to validate the name. The result goes to a
 * CreateTopicCallback that also receives the name and brief.
 */
package com.tordelor.bigtoy.fragment.topic;

import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.tordelor.bigtoy.common.api.RemoteApi;
import com.tordelor.bigtoy.common.forbid.TabooFilter;
import com.tordelor.bigtoy.content.request.AddTagValidateRequest;
import com.tordelor.bigtoy.util.DensityUtil;

/**
 * 创建频道
 * 
 */
public class CreateTopicFragment extends Fragment {

	TextView title;

	ImageView leftIcon;

	EditText nameEdit;

	EditText briefEdit;

	Button createButton;

	/**
	 * Stays 0 when no "brand_id" argument is given.
	 */
	long brandId;

	TextWatcher watcher = new TopicTextWatcher(this);

	/**
	 * 判断文本是否包含空格
	 */
	final boolean containsSpace(String text) {
		// Null or empty input counts as having no space; only the plain space character is
		// checked, so "a b" gives true and a tab gives false.
		return TextUtils.isEmpty(text) ? false : text.contains(" ");
	}

	void updateButtonState() {
		// The button is enabled only when neither field is empty.
		if (DensityUtil.isEmpty(nameEdit) || DensityUtil.isEmpty(briefEdit))
			createButton.setEnabled(false);
		else
			createButton.setEnabled(true);
	}

	public String removeSpaces(String text) {
		// Removes every plain space, so "my topic 1" becomes "mytopic1"; a null argument throws.
		return text.replaceAll(" ", "");
	}

	void finishActivity() {
		getActivity().finish();
	}

	void submitTopic() {
		String topicName = nameEdit.getText().toString();

		// The name is checked first; if it fails, the brief is not checked and no request is sent.
		if (TabooFilter.validateText(topicName, (getActivity()), true)) {

			String brief = briefEdit.getText().toString();
			if (TabooFilter.validateText(brief, (getActivity()), true)) {

				// Request id 1 is passed with this call and reaches the callback methods.
				RemoteApi.addTagValidate(new CreateTopicCallback(this,
						topicName, brief), new AddTagValidateRequest(topicName),
						1);
			}
		}
	}

	void setupViews() {
		title.setText("创建新频道");
		nameEdit.addTextChangedListener(watcher);
		briefEdit.addTextChangedListener(watcher);
		// Called once here so the button starts disabled while the fields are empty.
		updateButtonState();
	}



}
